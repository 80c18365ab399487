/*
 * Builds JSON value adapters for three families of types, chosen by the kind given at
 * construction: 0 handles Collection subtypes, 1 handles classes carrying AdapterAnnotation, and
 * any other value handles Map subtypes. For containers it resolves the element type, or the key
 * and value types, from the requested type. It then asks the JsonMapper for adapters of those
 * types and pairs them with an InstanceConstructor from the ConstructorFactory for the whole
 * requested type. A null result means the factory declines the requested type.
 */
package com.welsavex.base;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class CollectionMapAdapterFactory implements AdapterFactory {

    /**
     * Selects the branch taken in create; it is fixed for the factory's lifetime.
     */
    public final int kind;
    /**
     * Despite its name this is the ConstructorFactory, distinct from the JsonMapper parameter also
     * named gson in create, which is why create writes this.gson whenever it means this field.
     */
    public final ConstructorFactory gson;

    public CollectionMapAdapterFactory(ConstructorFactory constructorConstructor, int kind) {
        this.kind = kind;
        this.gson = constructorConstructor;
    }

    /**
     * Instantiates the class named by annotation.value() through the constructor factory. An
     * adapter instance is used as is, a factory is asked for an adapter for the annotated type,
     * and anything else is rejected with IllegalArgumentException; the result can be null when
     * that factory declines.
     */
    public static JsonValueAdapter createFromAnnotation(ConstructorFactory constructorConstructor, JsonMapper gson,
                                                        TypeToken type, AdapterAnnotation annotation) {
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();

        boolean nullSafe = annotation.nullSafe();

        JsonValueAdapter typeAdapter;
        if (instance instanceof JsonValueAdapter) {
            typeAdapter = (JsonValueAdapter) instance;
        } else if (instance instanceof AdapterFactory) {
            AdapterFactory factory = (AdapterFactory) instance;
            typeAdapter = factory.create(gson, type);
        } else {
            throw new IllegalArgumentException(
                    "Invalid attempt to bind an instance of "
                            + instance.getClass().getName()
                            + " as a @JsonAdapter for "
                            + type.toString()
                            + ". "
                            + "@JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, "
                            + "JsonSerializer or JsonDeserializer.");
        }

        // Wrapping happens only when nullSafe is set and an adapter exists, so a null from a
        // declining factory passes through unchanged.
        if (typeAdapter != null && nullSafe) {
            typeAdapter = new WrappingAdapter(typeAdapter, 3);
        }
        return typeAdapter;
    }

    @Override
    public final JsonValueAdapter create(JsonMapper gson, TypeToken type) {
        switch (kind) {
            // 处理 Collection 类型
            case 0 -> {
                Type elementType;
                Type t = type.getType();
                Class distanceType = type.getRawType();
                // Non-collection raw types are declined here; the same condition is asserted again
                // before resolution.
                if (!Collection.class.isAssignableFrom(distanceType)) {
                    return null;
                }

                Type typeElementType;
                // For a wildcard such as ? extends List<String>, only the first upper bound,
                // List<String>, is used for resolution.
                if (t instanceof WildcardType) {
                    typeElementType = ((WildcardType) t).getUpperBounds()[0];
                } else {
                    typeElementType = t;
                }

                ResultUnwrapper.checkArgument(Collection.class.isAssignableFrom(distanceType));
                // Resolves the requested type's generic Collection supertype; when that resolves
                // to Collection<String>, as for a requested ArrayList<String>, the element type
                // read below is String.
                elementType = TypeResolver.resolve(typeElementType, distanceType, TypeResolver.getGenericSupertype(
                        typeElementType, distanceType, Collection.class), new HashMap());
                if (elementType instanceof ParameterizedType) {
                    elementType = ((ParameterizedType) elementType).getActualTypeArguments()[0];
                } else {
                    // A result that is not parameterized, as for a raw collection type, leaves no
                    // element type to read, so elements are handled as Object.
                    elementType = Object.class;
                }


                JsonValueAdapter typeElementAdapter = gson.getAdapter(TypeToken.get(elementType));
                // The constructor is looked up for the full requested type, not for the element
                // type.
                InstanceConstructor constructor = this.gson.get(type);

                CollectionAdapter result = new CollectionAdapter(gson, elementType, typeElementAdapter,
                        constructor);
                return result;
            }

            // 处理 annotation 类型
            case 1 -> {
                // The annotation is read from the raw class only, so annotations on fields or on
                // generic arguments play no part in this branch.
                AdapterAnnotation annotation =
                        (AdapterAnnotation) type.getRawType().getAnnotation(AdapterAnnotation.class);
                if (annotation == null) {
                    return null;
                }
                return createFromAnnotation(this.gson, gson, type, annotation);
            }
        }

        // 处理 Map 类型
        Type mapType;
        Type type2 = type.getType();
        Class givenRawType = type.getRawType();
        // Every kind other than 0 and 1 reaches this Map branch, and non-map types are declined
        // with null.
        if (!Map.class.isAssignableFrom(givenRawType)) {
            return null;
        }

        Type[] keyAndValueTypes;
        // Properties is matched by exact type, so a subclass of Properties goes through the
        // generic resolution instead.
        if (type2 == Properties.class) {
            // Properties 默认按照 String 处理
            keyAndValueTypes = new Type[]{String.class, String.class};
        } else {
            if (type2 instanceof WildcardType) {
                mapType = ((WildcardType) type2).getUpperBounds()[0];
            } else {
                mapType = type2;
            }
            ResultUnwrapper.checkArgument(Map.class.isAssignableFrom(givenRawType));
            Type superType = TypeResolver.getGenericSupertype(mapType, givenRawType, Map.class);
            mapType = TypeResolver.resolve(mapType, givenRawType, superType, new HashMap());
            if (mapType instanceof ParameterizedType) {
                // For HashMap<String, Integer> this yields String and Integer, key type first,
                // value type second.
                keyAndValueTypes = ((ParameterizedType) mapType).getActualTypeArguments();
            } else {
                // 原始类型，直接放入 Object
                keyAndValueTypes = new Type[] {Object.class, Object.class};
            }
        }


        // mapType is reused from here on to hold the key type.
        mapType = keyAndValueTypes[0];
        // Keys of type boolean or Boolean are paired with StandardAdapters.booleanAsString instead
        // of the mapper's own boolean adapter; every other key type uses the mapper's adapter.
        JsonValueAdapter keyAdapter = (mapType == boolean.class || mapType == Boolean.class)
                ? StandardAdapters.booleanAsString
                : gson.getAdapter(TypeToken.get(mapType));
        JsonValueAdapter valueAdapter = gson.getAdapter(TypeToken.get(keyAndValueTypes[1]));
        InstanceConstructor constructor = this.gson.get(type);

        @SuppressWarnings({"unchecked","rawtypes"})
        JsonValueAdapter result =
                new MapAdapter(this, gson, keyAndValueTypes[0], keyAdapter,
                        keyAndValueTypes[1], valueAdapter, constructor);

        return result;
    }
}
