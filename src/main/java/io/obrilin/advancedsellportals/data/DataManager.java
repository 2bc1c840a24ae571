/*
 * Persists sell portals in the plugin's data file under the "SellBlocks" section, one
 * "SellBlock-<id>" subsection per portal, and rebuilds them at load time. createSellBlock assigns
 * a new id and, like updateSellBlock, funnels into writeData, which sets every field and saves the
 * file. Member changes and deletions edit the in-memory portal and the file together, saving right
 * away. loadData reads each stored entry back through SellPortalBuilder and registers it with the
 * sell block manager. The bypass list is held in memory only and is never written by this class.
 */
package io.obrilin.advancedsellportals.data;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.sellportal.SellPortal;
import io.obrilin.advancedsellportals.sellportal.SellPortalBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class DataManager {

    private final AdvancedSellPortals instance;
    /**
     * Player UUIDs kept in memory only; the getter hands out this live list, so callers change it
     * directly.
     */
    private List<UUID> bypassList = new ArrayList<>();

    public DataManager(AdvancedSellPortals instance) {
        this.instance = instance;
    }

    public void createSellBlock(SellPortal sellBlock) {
        int id;

        // A missing or empty section means no portal exists yet, so the section is created and
        // numbering starts at 0.
        if (instance.getDataFile().getConfigurationSection("SellBlocks") == null || instance.getDataFile().getConfigurationSection("SellBlocks").getKeys(false).size() == 0) {
            instance.getDataFile().createSection("SellBlocks");
            id = 0;
        } else {
            // The next id follows the id of the last stored sell block
            String[] blockId = new String[0];
            for (String block : instance.getDataFile().getConfigurationSection("SellBlocks").getKeys(false))
                blockId = block.split("-");
            // The loop leaves blockId holding the split of the last key iterated; for a last key
            // of "SellBlock-4" the parts are "SellBlock" and "4", so the new id is 5.
            id = Integer.parseInt(blockId[1]) + 1;
        }

        // The id is set on the portal before writing so later updates and member edits use the
        // same "SellBlock-<id>" path.
        sellBlock.setId(id);
        writeData(sellBlock, id);
    }

    public void updateSellBlock(SellPortal sellBlock) {
        writeData(sellBlock, sellBlock.getId());
    }

    public void addMember(SellPortal sellBlock, UUID uuid) {
        sellBlock.addMember(uuid);
        // The member list is read from the file, extended and written back as UUID strings,
        // keeping the file in step with the portal object.
        List<String> list = instance.getDataFile().getStringList("SellBlocks.SellBlock-" + sellBlock.getId() + ".Members");
        list.add(String.valueOf(uuid));
        instance.getDataFile().set("SellBlocks.SellBlock-" + sellBlock.getId() + ".Members", list);
        instance.getDataFileRaw().save();
    }

    public void removeMember(SellPortal sellBlock, UUID uuid) {
        sellBlock.removeMember(uuid);
        List<String> list = instance.getDataFile().getStringList("SellBlocks.SellBlock-" + sellBlock.getId() + ".Members");
        // List.remove with a String drops only the first matching entry; an absent UUID leaves the
        // list unchanged.
        list.remove(String.valueOf(uuid));
        instance.getDataFile().set("SellBlocks.SellBlock-" + sellBlock.getId() + ".Members", list);
        instance.getDataFileRaw().save();
    }

    public void deleteSellBlock(SellPortal sellBlock) {
        // Setting the section to null removes the whole entry, all its fields included.
        instance.getDataFile().set("SellBlocks.SellBlock-" + sellBlock.getId(), null);
        instance.getDataFileRaw().save();
        // The portal is also dropped from the manager by its location, so it stops being tracked
        // in memory as well as on disk.
        instance.getSellBlockManager().removeSellBlock(sellBlock.getLocation());
        instance.getDataFileRaw().save();
    }

    public List<UUID> getBypassList() {
        return bypassList;
    }

    public void loadData() {
        // With no stored portals there is nothing to load.
        if (instance.getDataFile().getConfigurationSection("SellBlocks") == null || instance.getDataFile().getConfigurationSection("SellBlocks").getKeys(false).size() == 0) {
            return;
        }

        for (String key : instance.getDataFile().getConfigurationSection("SellBlocks").getKeys(false)) {
            World world = Bukkit.getWorld(instance.getDataFile().getString("SellBlocks." + key + ".Location.World"));
            // Entries whose world is not currently loaded are skipped rather than built with a
            // null world.
            if (world == null) {
                continue;
            }

            Location location = new Location(world, instance.getDataFile().getInt("SellBlocks." + key + ".Location.X"), instance.getDataFile().getInt("SellBlocks." + key + ".Location.Y"),
                    instance.getDataFile().getInt("SellBlocks." + key + ".Location.Z"));

            // Keys have the form "SellBlock-<id>", so the second part after splitting on "-" is
            // the numeric id.
            String[] id = key.split("-");

            SellPortal sellBlock = new SellPortalBuilder(location)
                    .setId(Integer.parseInt(id[1]))
                    .setLevel(AdvancedSellPortals.getInstance().getLevelManager().getLevel(instance.getDataFile().getInt("SellBlocks." + key + ".Level")))
                    .setOwner(UUID.fromString(instance.getDataFile().getString("SellBlocks." + key + ".Owner")))
                    .setExpTo(UUID.fromString(instance.getDataFile().getString("SellBlocks." + key + ".ExpTo")))
                    .setMoneyTo(UUID.fromString(instance.getDataFile().getString("SellBlocks." + key + ".MoneyTo")))
                    .setLastOpener(UUID.fromString(instance.getDataFile().getString("SellBlocks." + key + ".LastOpener")))
                    .setClearWorthless(instance.getDataFile().getBoolean("SellBlocks." + key + ".ClearWorthless"))
                    .setItemsSold(instance.getDataFile().getInt("SellBlocks." + key + ".ItemsSold"))
                    .setProfit(instance.getDataFile().getDouble("SellBlocks." + key + ".TotalProfit"))
                    .build();

            // Unclaimed profit and experience are applied on the built portal rather than through
            // the builder.
            sellBlock.setUnclaimedProfit(instance.getDataFile().getDouble("SellBlocks." + key + ".UnclaimedProfit"));
            sellBlock.setUnclaimedExp(instance.getDataFile().getInt("SellBlocks." + key + ".UnclaimedExp"));
            instance.getSellBlockManager().addSellBlock(sellBlock);

            // Members are stored as a list of UUID strings
            for (String member : instance.getDataFile().getStringList("SellBlocks." + key + ".Members"))
                sellBlock.addMember(UUID.fromString(member));
        }
    }

    /**
     * Writes every persisted field of the portal under "SellBlocks.SellBlock-<id>", storing UUIDs
     * as strings and the location as world name plus X, Y and Z, then saves the file once at the
     * end.
     */
    private void writeData(SellPortal sellBlock, int id) {
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".Level", sellBlock.getLevel().getLevel());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".Owner", String.valueOf(sellBlock.getOwner()));
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".MoneyTo", String.valueOf(sellBlock.getMoneyTo()));
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".ExpTo", String.valueOf(sellBlock.getExpTo()));
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".LastOpener", String.valueOf(sellBlock.getLastOpener()));
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".Location.World", sellBlock.getWorld().getName());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".Location.X", sellBlock.getX());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".Location.Y", sellBlock.getY());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".Location.Z", sellBlock.getZ());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".ItemsSold", sellBlock.getItemsSold());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".TotalProfit", sellBlock.getTotalProfit());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".ClearWorthless", sellBlock.getClearWorthless());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".UnclaimedProfit", sellBlock.getUnclaimedProfit());
        instance.getDataFile().set("SellBlocks.SellBlock-" + id + ".UnclaimedExp", sellBlock.getUnclaimedExp());
        instance.getDataFileRaw().save();
    }

}
