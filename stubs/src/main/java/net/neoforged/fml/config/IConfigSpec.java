// Stand-in for FML's IConfigSpec: what a mod registers as one of its configs.
package net.neoforged.fml.config;

public interface IConfigSpec {}
