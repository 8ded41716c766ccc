/*
 * Checks the periodic monster batches in the elite plain dimension: when a batch comes, what it
 * holds, how elite level scales health, attack and effects, how weighted rules and bosses are
 * picked, and when crowding stops a batch. Each case may load config text through Host, starts a
 * server with one player moved into the plain, advances whole ticks and inspects the plain's
 * entities. Config goes back to defaults after every test.
 */
package com.fenbevio.civilizationworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.Vec3;

class ElitePlainSpawnTest {
    private MinecraftServer server;
    private ServerLevel plain;
    private ServerPlayer player;

    /**
     * The player starts in the overworld and is teleported to 0.5, 64, 0.5 in the plain, which the
     * offset check below measures from.
     */
    private void start() {
        server = Host.server();
        plain = Host.level(server, "civilizationworld:elite_plain");
        player = new ServerPlayer(server.overworld(), "Steve");
        player.teleportTo(plain, new Vec3(0.5, 64, 0.5));
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    @AfterEach
    void defaults() {
        Host.config("");
    }

    @Test
    void batchSpawnsAroundThePlayerOnlyOnTheIntervalAndOnlyInTheElitePlain() {
        start();
        new ServerPlayer(server.overworld(), "Alex");
        // With the default interval of 100 ticks nothing appears after 99 ticks, and the batch
        // comes on tick 100. The second player, left in the overworld, gets no batch there, as
        // checked at the end.
        tick(99);
        assertEquals(0, plain.getEntities().size());
        tick(1);
        List<Entity> spawned = plain.getEntities();
        assertTrue(spawned.size() >= 6 && spawned.size() <= 11, spawned.size() + " spawned");
        for (Entity entity : spawned) {
            Monster monster = assertInstanceOf(Monster.class, entity);
            int level = monster.getPersistentData().getInt("elite_level");
            assertTrue(level >= 0 && level <= 5, "elite_level " + level);
            // Health must equal the maximum after elite scaling, so current health is raised along
            // with the maximum rather than left at the base value.
            assertEquals(monster.getMaxHealth(), monster.getHealth());
            // Offsets are taken from the corner of the player's block.
            assertTrue(Math.abs(monster.position().x()) <= 8 && Math.abs(monster.position().z()) <= 8);
        }
        assertEquals(0, server.overworld().getEntities().size());
    }

    @Test
    void eliteLevelsScaleHealthAndAttackAndAddSpeedFromThreeAndResistanceFromFour() {
        // Zombies: base health 20 and attack 3.
        Object[][] levels = {{0, 20.0, 3.0, "[]"}, {3, 32.0, 4.35, "[minecraft:speed 2 for 999999]"},
                {4, 36.0, 4.8, "[minecraft:speed 2 for 999999, minecraft:resistance 2 for 999999]"}};
        // Each row is level, health, attack and effects. Health grows 20% of base per level and
        // attack 15%, so level 3 gives 20 × 1.6 = 32 and 3 × 1.45 = 4.35, and level 4 gives 36 and
        // 4.8. Speed 2 comes from level 3, and resistance 2 is added from level 4.
        for (Object[] expected : levels) {
            // An interval of 20, no bosses, zombies as the only rule and a fixed level make the
            // first entity after 20 ticks a zombie of exactly that level.
            Host.config("""
                    [PortalSettings.elite_plain_spawn_settings]
                    spawnIntervalTicks = 20
                    bossSpawnChance = 0.0
                    ordinarySpawnRules = ["minecraft:zombie|1"]
                    ordinaryEliteLevelMin = %1$d
                    ordinaryEliteLevelMax = %1$d
                    """.formatted(expected[0]));
            start();
            tick(20);
            Monster zombie = (Monster) plain.getEntities().get(0);
            assertEquals(expected[0], zombie.getPersistentData().getInt("elite_level"));
            assertEquals((double) expected[1], zombie.getHealth(), 1e-4);
            assertEquals((double) expected[2], zombie.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);
            assertEquals(expected[3], zombie.getActiveEffects().toString());
        }
    }

    @Test
    void rulesWithoutWeightAreSkippedAndABossWardenTargetsTheNearestPlayer() {
        // The spider rule has no |weight part and is skipped, so all three ordinary monsters are
        // zombies. A boss chance of 1.0 adds one warden after them, at index 3.
        Host.config("""
                [PortalSettings.elite_plain_spawn_settings]
                ordinaryMinCount = 3
                ordinaryMaxCount = 3
                bossSpawnChance = 1.0
                ordinarySpawnRules = ["minecraft:spider", "minecraft:zombie|1"]
                bossSpawnRules = ["minecraft:warden|1"]
                """);
        start();
        // No interval is set here, so the batch comes at the default 100 ticks.
        tick(100);
        List<Entity> spawned = plain.getEntities();
        assertEquals(4, spawned.size());
        for (Entity entity : spawned.subList(0, 3)) assertEquals(EntityType.ZOMBIE, entity.getType());
        Warden warden = assertInstanceOf(Warden.class, spawned.get(3));
        assertEquals(player, warden.getTarget());
    }

    @Test
    void noBatchOnceMoreThan64MonstersAreNear() {
        // With 64 monsters nearby a batch still comes, so the count passes 64. With 65 the batch
        // is skipped and the count stays 65.
        for (int present : new int[] {64, 65}) {
            start();
            for (int i = 0; i < present; i++) {
                Monster zombie = EntityType.ZOMBIE.create(plain);
                zombie.setPos(3, 64, 3);
                plain.addFreshEntity(zombie);
            }
            tick(100);
            assertEquals(present == 64, plain.getEntities().size() > present, present + " present");
        }
    }
}
