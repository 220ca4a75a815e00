/*
 * Combines several Realm proxy mediators into one by routing each per-class call to the mediator
 * that declared that class. The constructor builds a class-to-mediator table and rejects two
 * different model classes that resolve to the same internal name. createColumnInfo,
 * getSimpleClassNameImpl and newInstance look up the owning mediator through getMediator. Schema
 * info and the model class set are gathered across all mediators. The lookup table is unmodifiable
 * once built, so the set of routable classes is fixed at construction.
 */
package io.realm.internal.mediator;

import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RealmProxyMediator that is used to hold other {@link RealmProxyMediator}s thereby making it easier
 * to compose mediators into one unit.
 */
public class CompositeMediator extends RealmProxyMediator {
    /**
     * Keyed by model class. When the same class comes from more than one mediator, the mediator
     * listed last in the constructor arguments wins, because its put overwrites the earlier entry.
     */
    private final Map<Class<? extends RealmModel>, RealmProxyMediator> mediatorByClass;
    /**
     * Maps each internal name to the class first registered under it. It is filled during
     * construction to detect name clashes between different classes.
     */
    private final Map<String, Class<? extends RealmModel>> classByName = new HashMap<String, Class<? extends RealmModel>>();

    public CompositeMediator(RealmProxyMediator... mediators) {
        Map<Class<? extends RealmModel>, RealmProxyMediator> map = new HashMap<Class<? extends RealmModel>, RealmProxyMediator>();
        // A null varargs array yields a composite with no model classes and no mediators.
        if (mediators != null) {
            for (RealmProxyMediator mediator : mediators) {

                // Create a map between class and mediators so we can route calls to the right Mediator.
                // Also check that two different classes do not share the same internal name.
                Set<Class<? extends RealmModel>> modelClasses = mediator.getModelClasses();
                for (Class<? extends RealmModel> modelClass : modelClasses) {
                    String internalName = mediator.getSimpleClassName(modelClass);
                    Class<? extends RealmModel> alreadyMappedClass = classByName.get(internalName);
                    // The same class seen again under the same name is accepted; only a different
                    // class under an already used name fails. Example: classes a.Dog and b.Dog
                    // that both resolve to the name Dog throw, and the message names both classes
                    // and both mediators.
                    if (alreadyMappedClass != null && !alreadyMappedClass.equals(modelClass)) {
                        throw new IllegalStateException(String.format("It is not allowed for two different model classes "
                                                + "to share the same internal name in Realm. " +
                                                "The classes %s and %s are being included from the modules '%s' and '%s' and they share " +
                                                "the same internal name '%s'.", alreadyMappedClass, modelClass, map.get(alreadyMappedClass), mediator, internalName)
                        );
                    }
                    map.put(modelClass, mediator);
                    classByName.put(internalName, modelClass);
                }
            }
        }
        mediatorByClass = Collections.unmodifiableMap(map);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> result = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // Each mediator appears here once per class it owns, so its map is merged that many times;
        // the repeated putAll calls only rewrite the same keys.
        for (RealmProxyMediator mediator : mediatorByClass.values()) {
            result.putAll(mediator.getExpectedObjectSchemaInfoMap());
        }
        return result;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        RealmProxyMediator mediator = getMediator(clazz);
        return mediator.createColumnInfo(clazz, schemaInfo);
    }

    @Override
    protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        return getMediator(clazz).getSimpleClassName(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row,
                                       ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        return getMediator(clazz).newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return mediatorByClass.keySet();
    }

    @Override
    public boolean transformerApplied() {
        // Returns true only when every routed mediator reports true, and stops at the first one
        // that reports false. An empty composite returns true.
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> entry : mediatorByClass.entrySet()) {
            boolean transactionInsideMigrationRequired = entry.getValue().transformerApplied();
            if (!transactionInsideMigrationRequired) {
                return false;
            }
        }
        return true;
    }

    /**
     * Central routing step for all per-class calls. An unknown class fails with RealmException
     * instead of yielding null, so callers never receive a null mediator.
     */
    private RealmProxyMediator getMediator(Class<? extends RealmModel> clazz) {
        RealmProxyMediator mediator = mediatorByClass.get(clazz);
        if (mediator == null) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }
}
