/*
 * Assembles a sell portal by writing each setter's value directly onto the one instance created in
 * the constructor; every setter returns the builder for chaining. build returns that same
 * instance, so setters called after build still change it, and a second build returns the same
 * object.
 */
package io.obrilin.advancedsellportals.sellportal;

import io.obrilin.advancedsellportals.sellportal.level.Level;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;

/**
 * Used to build a {@link SellPortal} without a need for a long constructor argument list.
 */
@SuppressWarnings("unused")
public class SellPortalBuilder {

    private final SellPortal sellBlock;

    public SellPortalBuilder(Location location) {
        sellBlock = new SellPortal(location);
    }

    /**
     * Uses the block's location, so the portal sits at whole block coordinates.
     */
    public SellPortalBuilder(Block block) {
        this(block.getLocation());
    }

    public SellPortalBuilder setId(int id) {
        sellBlock.setId(id); 
        return this;
    }

    public SellPortalBuilder setLevel(Level level) {
    	sellBlock.setLevel(level);
        return this;
    }

    public SellPortalBuilder setLastOpener(UUID lastOpener) {
        sellBlock.setLastOpener(lastOpener);
        return this;
    }

    /**
     * The player overloads only pass on the player's UUID.
     */
    public SellPortalBuilder setLastOpener(OfflinePlayer offlinePlayer) {
        return setLastOpener(offlinePlayer.getUniqueId());
    }

    public SellPortalBuilder setOwner(UUID owner) {
        sellBlock.setOwner(owner);
        return this;
    }

    public SellPortalBuilder setOwner(OfflinePlayer offlinePlayer) {
        sellBlock.setOwner(offlinePlayer.getUniqueId());
        return this;
    }

    /**
     * Sets the total profit, not the unclaimed amount.
     */
    public SellPortalBuilder setProfit(double profit) {
        sellBlock.setTotalProfit(profit);
        return this;
    }

    public SellPortalBuilder setItemsSold(int sold) {
    	sellBlock.setItemsSold(sold);
        return this;
    }

    public SellPortalBuilder setClearWorthless(boolean clearWorthless) {
    	sellBlock.setClearWorthless(clearWorthless);
        return this;
    }

    public SellPortalBuilder setMoneyTo(UUID uuid) {
    	sellBlock.setMoneyTo(uuid);
        return this;
    }

    public SellPortalBuilder setExpTo(UUID uuid) {
    	sellBlock.setExpTo(uuid);
        return this;
    }

    /**
     * No fields are checked; unset values stay as the portal's constructor left them.
     */
    public SellPortal build() {
        return sellBlock;
    }
}
