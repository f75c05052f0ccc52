// Stand-in for DataFixerUpper's App: a value of F applied to A (here, a record field builder).
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
