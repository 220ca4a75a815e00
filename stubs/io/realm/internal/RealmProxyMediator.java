/*
 * Stand-in for io.realm.internal.RealmProxyMediator, the base of the mediator copies in
 * io.realm.internal.mediator (CompositeMediator, FilteredMediator). Realm's engine is native
 * (librealm-jni.so) and cannot run under Robolectric; the stand-in Realm uses no mediator, and
 * with no files/default.realm the app never reaches Realm code here. It declares the abstract
 * methods those two copies implement and the getSimpleClassName they call.
 */
package io.realm.internal;

import io.realm.RealmModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RealmProxyMediator {

    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo);

    /**
     * The internal name of a model class, as the subclass gives it.
     */
    public String getSimpleClassName(Class<? extends RealmModel> clazz) {
        return getSimpleClassNameImpl(clazz);
    }

    protected abstract String getSimpleClassNameImpl(Class<? extends RealmModel> clazz);

    public abstract <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
                                                         ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    public abstract Set<Class<? extends RealmModel>> getModelClasses();

    public abstract boolean transformerApplied();
}
