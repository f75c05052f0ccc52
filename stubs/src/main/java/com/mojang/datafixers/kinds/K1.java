// Stand-in for DataFixerUpper's K1: marks a type constructor that App values are tagged with.
package com.mojang.datafixers.kinds;

public interface K1 {
}
