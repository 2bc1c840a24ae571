// Stand-in for Bukkit's SkullMeta: the meta of a player head.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {
    private OfflinePlayer owningPlayer;

    public boolean setOwningPlayer(OfflinePlayer owner) {
        owningPlayer = owner;
        return true;
    }
}
