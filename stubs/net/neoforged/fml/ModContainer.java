// Stand-in for NeoForge's ModContainer: the loader's record of one loaded mod.
package net.neoforged.fml;

public class ModContainer {
    public ModContainer(String modId) {
    }
}
