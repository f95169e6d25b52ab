// Stand-in for Fabric API's creative tab entries: the stacks a tab shows.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class FabricItemGroupEntries {
    private final List<class_1799> stacks = new ArrayList<>();

    public void method_45421(class_1792 item) {
        stacks.add(new class_1799(item, 1));
    }

    public List<class_1799> getDisplayStacks() {
        return stacks;
    }
}
