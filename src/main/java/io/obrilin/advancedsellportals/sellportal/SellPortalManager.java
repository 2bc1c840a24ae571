package io.obrilin.advancedsellportals.sellportal;

import io.obrilin.advancedsellportals.AdvancedSellPortals;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * A class used to manage {@link SellPortal}s and their {@link Location}s.
 * Locations in this are rounded.
 */
@SuppressWarnings("unused")
public class SellPortalManager {
    /**
     * Keys are block-rounded copies of portal locations, so a lookup from any point inside a block
     * finds the portal.
     */
    private final Map<Location, SellPortal> registeredSellBlocks;

    public SellPortalManager() {
        this.registeredSellBlocks = new HashMap<>();
    }

    public SellPortal addSellBlock(SellPortal sellBlock) {
        registeredSellBlocks.put(roundLocation(sellBlock.getLocation()), sellBlock);
        return sellBlock;
    }
    public void addSellBlocks(Collection<SellPortal> sellBlocks) {
        for (SellPortal sellBlock : sellBlocks) {
            // These locations are stored without rounding, so lookups through rounded keys only
            // match when the stored locations already sit on whole-block coordinates.
            registeredSellBlocks.put(sellBlock.getLocation(), sellBlock);
        }
    }

    /**
     * Unregisters a {@link SellPortal} at {@link Location} location.
     * @param location The {@link Location} of the {@link SellPortal} at which to unregister.
     * @return If a {@link SellPortal} at location existed {@link SellPortal} then
     *         the {@link SellPortal} that was unregistered, otherwise null.
     */
    public SellPortal removeSellBlock(Location location) {
        // The location is not rounded here, so callers must pass exact block coordinates.
        return registeredSellBlocks.remove(location);
    }

    /**
     * Tries to get an registered sellBlock at {@link Block} block, if it doesn't exist, one is created.
     * @param block The {@link Block} to get the {@link SellPortal} from
     * @return The {@link SellPortal} that was retrieved or created.
     */
    public SellPortal getSellBlock(Block block) {
        return getSellBlock(block.getLocation());
    }
    /**
     * Tries to get an registered sellBlock at {@link Location} location, if it doesn't exist, one is created.
     * @param location The {@link Location} to get an {@link SellPortal} from.
     * @return The {@link SellPortal} that was retrieved or created.
     */
    public SellPortal getSellBlock(Location location) {
        // Rounding makes the later containsKey and get calls use the same key that addSellBlock
        // stores.
        location = roundLocation(location);
        if (!registeredSellBlocks.containsKey(location)) {
            // A missing portal is created and persisted as a side effect of this lookup.
            final SellPortal sellBlock = addSellBlock(new SellPortal(location));

            AdvancedSellPortals.getInstance().getDataManager().createSellBlock(sellBlock);
        }

        return registeredSellBlocks.get(location);
    }

    public boolean isSellBlock(Location location) {
        return registeredSellBlocks.containsKey(roundLocation(location));
    }

    public Map<Location, SellPortal> getSellBlocks() {
        // This is a read-only view of the live map, so it changes as portals are added or removed.
        return Collections.unmodifiableMap(registeredSellBlocks);
    }

    public SellPortal getSellBlockFromPlayer(Player player) {
    	for (SellPortal sellBlock : registeredSellBlocks.values()) {
    		// The first portal whose last opener matches is returned, and the iteration order of a
    		// HashMap is unspecified.
    		if (player.getUniqueId().equals(sellBlock.getLastOpener())) {
    			return sellBlock;
    		}
    	}
    	return null;
    }

    /**
     * Rounds location to block level precision by setting X, Y, and Z to floored values using setX/Y/Z(Double).
     * @param location The {@link Location} to round.
     * @return The rounded copy of the {@link Location}.
     */
    private Location roundLocation(Location location) {
        // The location is cloned so the caller's location is never modified.
        location = location.clone();
        location.setX(location.getBlockX());
        location.setY(location.getBlockY());
        location.setZ(location.getBlockZ());
        return location;
    }
}
