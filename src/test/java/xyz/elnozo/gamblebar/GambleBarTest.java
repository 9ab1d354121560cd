package xyz.elnozo.gamblebar;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts the stand-in server on a fresh plugins/ folder: alice has every permission and
 * 100, bob only gamblebar.bar.command and 5.
 */
class GambleBarTest {

    private Server server;
    private Player alice;
    private Player bob;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Wiping plugins/ first means each enable starts with no config.yml, lang.yml or gambler
        // names left by an earlier test.
        delete(new File("plugins"));
        server = Server.start();
        // A join line gives the name, then the starting balance, which goes in through
        // Economy.depositPlayer, then the permissions.
        server.run("join alice 100 *");
        server.run("join bob 5 gamblebar.bar.command");
        alice = server.getPlayerExact("alice");
        bob = server.getPlayerExact("bob");
    }

    @AfterEach
    void stop() {
        // The enable test stops the server itself and then expects GambleBar.gb to be null, so
        // this guard keeps onDisable from running twice.
        if (GambleBar.gb != null) {
            server.stop();
        }
    }

    @Test
    void enableWritesDefaultsFindsEconomyAndRegistersUntilStop() {
        assertTrue(new File("plugins/GambleBar/config.yml").exists());
        assertTrue(new File("plugins/GambleBar/lang.yml").exists());
        assertNotNull(GambleBar.pmessages.getString("barName"));
        assertNotNull(GambleBar.econ);
        assertTrue(server.getPluginCommand("gamble").getExecutor() instanceof GambleCommand);
        server.stop();
        assertNull(GambleBar.gb);
        assertNull(BarManager.get());
    }

    @Test
    void gambleOpensTheBarForPlayersAndSaysNothingToTheConsole() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        server.run("/gamble");
        // Restored before asserting, so a failure is still reported on the real standard output.
        System.setOut(stdout);
        assertEquals("", out.toString());

        server.run("bob /gamble");
        assertEquals(lang("barName"), bob.getOpenInventory().getTitle());
        // The test expects bar slot 4 to hold a whiskey at 12.5% odds, price 50 and reward 400.
        assertEquals(drink("&cWhiskey", 12.5, 50, 400), bob.getOpenInventory().getItem(4));
        assertNull(bob.getOpenInventory().getItem(1));
    }

    @Test
    void barSubcommandAndBareGambleNeedThePermission() {
        server.run("bob /gamble bar");
        assertNotNull(bob.getOpenInventory());
        // Carol has no permission words, so the list after her balance is empty and every
        // permission check fails.
        server.run("join carol 0");
        server.run("carol /gamble");
        server.run("carol /gamble bar");
        Player carol = server.getPlayerExact("carol");
        assertNull(carol.getOpenInventory());
        assertEquals(lang("noPermission"), last(carol));
    }

    @Test
    void spawnTagsAColouredVillagerAndSavesItsRawName() {
        server.run("alice /gamble spawn &aBob");
        // entity() translates &a, so it finds the villager by its coloured name, while the saved
        // list keeps the raw &aBob.
        assertTrue(entity("&aBob").hasMetadata("gamblebar_gambler"));
        assertEquals(Arrays.asList("&aBob"), savedGamblerNames());

        server.run("alice /gamble spawn");
        assertEquals("/gamble [bar | spawn <name> | give <player> <slot>]", last(alice));
    }

    @Test
    void giveHandsTheDrinkToOnlinePlayersWithThePermission() {
        server.run("/gamble give bob 4");
        assertEquals(drink("&cWhiskey", 12.5, 50, 400), bob.getInventory().getItem(0));
        assertEquals(color("&aYou received &cWhiskey&a."), last(bob));

        server.run("alice /gamble give nobody 4");
        assertEquals(lang("playerOffline"), last(alice));
        // A slot that is not a number gets the usage reply instead of a give.
        server.run("alice /gamble give bob four");
        assertEquals("/gamble [bar | spawn <name> | give <player> <slot>]", last(alice));
        server.run("bob /gamble give alice 4");
        assertEquals(lang("noPermission"), last(bob));
    }

    @Test
    void clickingADrinkBuysItOnlyWhenAffordableAndEveryClickIsCancelled() {
        server.run("alice /gamble");
        // A non-negative slot is sent as a CONTAINER click on the open bar.
        server.run("alice click 0");
        assertNull(alice.getOpenInventory());
        assertEquals(drink("&6Beer", 40.0, 10, 25), alice.getInventory().getItem(0));
        assertEquals(color("&aYou bought &6Beer&a."), last(alice));
        // Raw slot 9 is alice's own first slot, under the bar.
        server.run("alice /gamble");
        server.run("alice click 9");
        // 90 is 100 less the beer's price of 10, so the click on slot 9 charged nothing.
        assertEquals(90, GambleBar.econ.getBalance(alice));

        server.run("bob /gamble");
        server.run("bob click 4");
        assertEquals(lang("insufficientFunds"), last(bob));
        server.run("bob /gamble");
        // Raw slot 20 also lies in bob's own inventory.
        server.run("bob click 20");
        server.run("bob /gamble");
        assertTrue(call(new InventoryClickEvent(bob, bob.getOpenInventory(), InventoryType.SlotType.OUTSIDE, -1)).isCancelled());
        assertNull(bob.getOpenInventory());
        // Bob's 5 is unchanged and his first slot is empty, so none of his clicks bought anything.
        assertEquals(5, GambleBar.econ.getBalance(bob));
        assertNull(bob.getInventory().getItem(0));
    }

    @Test
    void drinkingABarDrinkRollsItsOddsAndAPlainPotionIsDrunkAsUsual() {
        // The odds are forced so the outcomes are certain: slot 0, the beer, is set to 100 and
        // slot 4, the whiskey, to 0. Slot 0 also gets a console command in which %player% stands
        // for the drinker.
        GambleBar.gb.getConfig().set("barInventory.0.winOdds", 100);
        GambleBar.gb.getConfig().set("barInventory.0.consoleCommands", Arrays.asList("gamble give %player% 4"));
        GambleBar.gb.getConfig().set("barInventory.4.winOdds", 0);
        // Given, not bought, so alice still has 100 before she drinks.
        server.run("/gamble give alice 0");

        assertTrue(call(new PlayerItemConsumeEvent(alice, alice.getItemInHand())).isCancelled());
        // 125 is her 100 plus the beer's reward of 25.
        assertEquals(125, GambleBar.econ.getBalance(alice));
        assertEquals(lang("youWon").replace("%money%", "25"), last(alice));
        // The console command gave a whiskey, which never wins.
        assertEquals(drink("&cWhiskey", 0.0, 50, 400), alice.getItemInHand());
        assertTrue(call(new PlayerItemConsumeEvent(alice, alice.getItemInHand())).isCancelled());
        // Although the event is cancelled, the lost drink is gone from her hand.
        assertEquals(Material.AIR, alice.getItemInHand().getType());
        assertEquals(lang("youLost"), last(alice));
        assertEquals(100, alice.effects.get(0).getDuration());

        // With drunkEffect at 0, the next loss is expected to add no effect, so the count stays at
        // 1.
        GambleBar.gb.getConfig().set("drunkEffect", 0);
        server.run("/gamble give alice 4");
        // The server's drink line fires the consume event and removes the item only if the event
        // is not cancelled.
        server.run("alice drink");
        assertEquals(1, alice.effects.size());

        alice.getInventory().setItemInHand(new ItemStack(Material.POTION));
        // A potion with no bar name or lore is expected to be left alone.
        assertFalse(call(new PlayerItemConsumeEvent(alice, alice.getItemInHand())).isCancelled());
    }

    @Test
    void rightClickingAGamblerOpensTheBarWithThePermission() {
        server.run("join carol 0 gamblebar.bar.entity");
        Player carol = server.getPlayerExact("carol");
        // A villager spawned by this server line is named but carries no gambler tag.
        server.run("villager Eve");
        assertFalse(rightClick(carol, "Eve").isCancelled());
        assertNull(carol.getOpenInventory());

        // Eve's name is saved now, but she is not tagged, as after a restart.
        server.run("alice /gamble spawn Eve");
        // The spawn made a second villager named Eve, but entity() returns the first match in
        // spawn order, which is the untagged one.
        assertTrue(rightClick(carol, "Eve").isCancelled());
        assertEquals(lang("barName"), carol.getOpenInventory().getTitle());

        server.run("alice /gamble spawn Dan");
        // Bob lacks gamblebar.bar.entity, so the click is still cancelled but he gets noPermission
        // instead of the bar.
        assertTrue(rightClick(bob, "Dan").isCancelled());
        assertEquals(lang("noPermission"), last(bob));
    }

    @Test
    void rightClickingAGamblerWithOneArrowRemovesItAndItsName() {
        server.run("alice /gamble spawn Dan");
        server.run("alice /gamble spawn &eEve");
        server.run("alice hold ARROW");
        rightClick(alice, "&eEve");
        assertNull(entity("&eEve"));
        assertEquals(Arrays.asList("Dan"), savedGamblerNames());
        assertEquals(color("&eRemoved the gambler &eEve&e."), last(alice));
    }

    @Test
    void removingARenamedGamblerKeepsTheOtherNames() {
        server.run("alice /gamble spawn Dan");
        server.run("alice /gamble spawn Eve");
        // The villager is renamed directly, without translation, so its name no longer matches the
        // saved Eve.
        entity("Eve").setCustomName("Zed");
        server.run("alice hold ARROW");
        rightClick(alice, "Zed");
        // Both names are expected to stay, as Zed was never in the saved list.
        assertEquals(Arrays.asList("Dan", "Eve"), savedGamblerNames());
    }

    @Test
    void hittingAGamblerIsCancelledAndOtherVillagersTakeTheHit() {
        server.run("alice /gamble spawn Dan");
        server.run("villager Carl");
        // Dan was spawned by the plug-in and so is tagged, while Carl is a plain villager.
        assertTrue(call(new EntityDamageEvent(entity("Dan"))).isCancelled());
        assertFalse(call(new EntityDamageEvent(entity("Carl"))).isCancelled());
    }

    /**
     * Returns the event it was given, so a test can fire an event and check isCancelled in one
     * expression. Unlike the server's own call, it prints nothing.
     */
    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private PlayerInteractEntityEvent rightClick(Player p, String name) {
        return call(new PlayerInteractEntityEvent(p, entity(name)));
    }

    /**
     * Every joined player shares the server's single world. The first entity in spawn order whose
     * custom name equals the translated name is returned, or null where the server's own lookup
     * would throw.
     */
    private Entity entity(String name) {
        for (Entity e : alice.getLocation().getWorld().getEntities()) {
            if (color(name).equals(e.getCustomName())) {
                return e;
            }
        }
        return null;
    }

    private static ItemStack drink(String name, double winOdds, int price, int reward) {
        ItemStack pot = new ItemStack(Material.POTION);
        ItemMeta potM = pot.getItemMeta();
        potM.setDisplayName(color(name));
        // winOdds is a double, so 12.5 prints as 12.5 and 40 as 40.0, while price and reward print
        // as whole numbers.
        potM.setLore(Arrays.asList("\u00a77Win chance: " + winOdds + "%", "\u00a77Price: $" + price, "\u00a77Reward: $" + reward));
        pot.setItemMeta(potM);
        return pot;
    }

    private static String lang(String key) {
        // Reads the key from GambleBar.pmessages and translates its & codes to match the messages
        // players receive.
        return color(GambleBar.pmessages.getString(key));
    }

    private static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    private static String last(Player p) {
        // Throws IndexOutOfBoundsException when the player has received no message.
        return p.messages.get(p.messages.size() - 1);
    }

    private static List<String> savedGamblerNames() {
        // Read back from disk, so the assertion covers what the plug-in saved. A missing file or
        // key gives an empty list.
        return YamlConfiguration.loadConfiguration(new File("plugins/GambleBar/config.yml")).getStringList("gamblerNames");
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        // Children go first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
