/*
 * Wraps a generic type as a value object. A subclass's declared type argument, or a Type passed
 * in, is canonicalized through $Gson$Types. The raw class and hash code are worked out once, in
 * the constructor. Equality compares the canonical types, so the cached hash and equals agree for
 * tokens built either way.
 */
package com.google.gson.c;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 代表一个通用类型
 * @param <T> 有关的类型
 */
public class TypeToken<T> {
    /**
     * Raw class of the canonical type as $Gson$Types.getRawType derives it, for example List for
     * List<String>.
     */
    final Class<? super T> rawType;
    final Type type;
    /**
     * Cached because type is final; hashCode returns it without recomputing.
     */
    final int hash;

    /**
     * 由子类调用：获取子类声明时给基类指定的泛型类型，否则抛出异常。
     * 将泛型类型规范化，并取得其class和hashCode。
     */
    protected TypeToken() {
        // 返回超类的泛型
        this.type = a(getClass());
        // Unchecked cast: getRawType returns a Class of unknown bound, and it is narrowed here to
        // the declared bound.
        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        hash = type.hashCode();
    }

    /**
     * 用给定的类型构造。
     */
    TypeToken(Type type) {
        // 规范化给定的类型
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        // Raw class and hash are taken from the canonicalized type, not the argument, so equal
        // inputs give equal hashes.
        rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        hash = this.type.hashCode();
    }

    /**
     * 返回子类给超类指定的第一个类型参数（已规范化）
     */
    static Type a(Class<?> subclass) {
        // 获得通用的 extends type,,如果没有通用type,将是父类class
        Type superclass = subclass.getGenericSuperclass();

        // 子类未指定泛型参数时抛出异常
        if (superclass instanceof Class) {
            // Reached when the subclass extends TypeToken without a type argument, so
            // getGenericSuperclass returns a plain Class instead of a ParameterizedType.
            throw new RuntimeException("Missing type parameter.");
        }
        // 返回该类型的第一个类型参数。
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // 调用上述的规范化。 canonicalize
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    // 返回原始类型
    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override public final int hashCode() {
        return this.hash;
    }

    // 最终函数，不能修改的equal()
    @Override public final boolean equals(Object o) {
        // Only the canonical types are compared; rawType and hash are not consulted.
        return o instanceof TypeToken
                // 通用type equals。。
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(type);
    }

    // 静态方法，及其重载。。 等价于new TypeToken<>(type);
    /**
     * 返回给定类型的TypeToken。
     */
    public static TypeToken<?> get(Type type) {
        // Typed as a wildcard token because a bare Type carries no compile-time parameter.
        return new TypeToken<Object>(type);
    }

    /**
     * 构建带泛型TypeToken
     */
    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<T>(type);
    }
}
