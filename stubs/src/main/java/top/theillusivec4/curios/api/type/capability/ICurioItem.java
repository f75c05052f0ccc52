// Stand-in for Curios' ICurioItem: marks an item as a curio (the hooks it may override are not called here).
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {}
