// Stand-in for DataFixerUpper's Function3: a function of 3 arguments (a record constructor in apply).
package com.mojang.datafixers.util;

@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
