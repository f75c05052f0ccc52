// Stand-in for FML's ModFileInfo: a mod file found at start (only whether there is one is asked).
package net.neoforged.fml.loading.moddiscovery;

public final class ModFileInfo {
}
