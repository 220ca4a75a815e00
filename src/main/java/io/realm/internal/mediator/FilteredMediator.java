/*
 * Wraps one mediator and exposes only those model classes that appear both in a requested
 * collection and in the wrapped mediator's own class set. The allowed set is computed once in the
 * constructor. The per-class methods check it through checkAllowed and then forward to the
 * delegate. The schema info map is rebuilt on each call by copying only the allowed entries from
 * the delegate's map.
 */
package io.realm.internal.mediator;

import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class wraps a {@link RealmProxyMediator} and filters out all classes that aren't part of a
 * specific set.
 */
public class FilteredMediator extends RealmProxyMediator {

    /**
     * Holds the intersection of the requested classes and the delegate's model classes; requested
     * classes the delegate doesn't know are dropped without error. Example: requested {A, B} with
     * a delegate that has {A, C} gives {A}.
     */
    private final Set<Class<? extends RealmModel>> allowedClasses;
    private final RealmProxyMediator delegate;

    public FilteredMediator(RealmProxyMediator delegate,
                            Collection<Class<? extends RealmModel>> allowedClasses) {
        this.delegate = delegate;

        // Figure out which classes this Mediator is allowed to use.
        // For the FilteredMediator to find these classes, they must be available from
        // the wrapped Mediator.

        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>();

        // A null delegate leaves no allowed classes.
        if (delegate != null) {
            Set<Class<? extends RealmModel>> modelClasses = delegate.getModelClasses();
            for (Class<? extends RealmModel> externalClass : allowedClasses) {
                if (modelClasses.contains(externalClass)) {
                    set.add(externalClass);
                }
            }
        }

        this.allowedClasses = Collections.unmodifiableSet(set);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The delegate's full map is fetched on every call and then narrowed, so each call returns
        // a new HashMap rather than the delegate's own map.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> original =
                delegate.getExpectedObjectSchemaInfoMap();

        // Copy only the entries of allowed classes into a new map.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> modifiedMap =
                new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();

        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : original.entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                modifiedMap.put(entry.getKey(), entry.getValue());
            }
        }
        return modifiedMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkAllowed(clazz);
        return delegate.createColumnInfo(clazz, schemaInfo);
    }

    @Override
    protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkAllowed(clazz);
        return delegate.getSimpleClassName(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row table,
                                       ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        checkAllowed(clazz);
        return delegate.newInstance(clazz, baseRealm, table, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return allowedClasses;
    }

    @Override
    public boolean transformerApplied() {
        // With no delegate there is nothing to consult, so this reports true.
        if (delegate == null) {
            return true;
        }
        return delegate.transformerApplied();
    }

    /**
     * Guards every forwarding method. A class outside the allowed set throws
     * IllegalArgumentException before the delegate is reached, even when the delegate itself
     * supports that class.
     */
    private void checkAllowed(Class<? extends RealmModel> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
