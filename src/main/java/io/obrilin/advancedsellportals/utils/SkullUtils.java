package io.obrilin.advancedsellportals.utils;

import io.obrilin.slimecore.compatibility.CompatibleMaterial;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullUtils {

    public static ItemStack getPlayerSkull(Player player) {
        ItemStack skull = CompatibleMaterial.PLAYER_HEAD.getItem();
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwningPlayer(player);
        skull.setItemMeta(meta);
        return skull;
    }
}
