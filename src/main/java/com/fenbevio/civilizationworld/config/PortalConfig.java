/*
 * Declares the mod's config spec: one section per custom dimension, each holding a list of portal
 * definition strings and a flag for whether the igniter is used up, plus a nested section of Elite
 * Plain spawn tuning values. All values are defined in the static initializer on one shared
 * builder, and its push and pop calls nest the sections. SPEC is built only after every value is
 * defined, so every field is attached to the built spec. CONFIG_MAP also indexes each dimension's
 * rules by its namespaced dimension id.
 */
package com.fenbevio.civilizationworld.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public class PortalConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    /**
     * Keyed by the full namespaced id, such as "civilizationworld:elite_plain", not by the
     * underscored section name. It is filled once, in the static block below.
     */
    public static final Map<String, DimensionRules> CONFIG_MAP = new HashMap<>();

    // --- 传送门配置 ---
    // New Overworld
    public static final DimensionRules NEW_OVERWORLD;
    // Stalactite Dome
    public static final DimensionRules STALACTITE_DOME;
    // Sunken Sands
    public static final DimensionRules SUNKEN_SANDS;
    // Elite Plain
    public static final DimensionRules ELITE_PLAIN;

    // --- 精英平原刷怪配置 ---
    public static final ModConfigSpec.IntValue ELITE_PLAIN_SPAWN_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue ORDINARY_MIN_COUNT;
    public static final ModConfigSpec.IntValue ORDINARY_MAX_COUNT;
    public static final ModConfigSpec.DoubleValue BOSS_SPAWN_CHANCE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ORDINARY_SPAWN_RULES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BOSS_SPAWN_RULES;
    public static final ModConfigSpec.IntValue ORDINARY_ELITE_LEVEL_MIN;
    public static final ModConfigSpec.IntValue ORDINARY_ELITE_LEVEL_MAX;
    public static final ModConfigSpec.IntValue BOSS_ELITE_LEVEL_MIN;
    public static final ModConfigSpec.IntValue BOSS_ELITE_LEVEL_MAX;

    /**
     * Creating an instance defines its two values on the passed builder straight away, so every
     * instance must be created before the builder's build call.
     */
    public static class DimensionRules {
        public final ModConfigSpec.ConfigValue<List<? extends String>> portalDefinitions;
        public final ModConfigSpec.BooleanValue consumeIgniter;

        public DimensionRules(ModConfigSpec.Builder builder, String categoryName, List<String> defaults, boolean defaultConsume) {
            // Only the section name is changed, so "civilizationworld:sunken_sands" becomes the
            // section "civilizationworld_sunken_sands". The comment text below still shows the
            // original id.
            String safeName = categoryName.replace(":", "_");
            // This push is matched by the pop at the end of the constructor, so each dimension's
            // section sits beside the others under PortalSettings instead of nesting inside the
            // previous one.
            builder.push(safeName);

            // Each entry is one pipe-separated string of four ids. The validator only checks that
            // an entry is a String, so field count and id validity are left to whatever parses
            // these entries.
            portalDefinitions = builder
                    .comment("Portal Definitions for " + categoryName + " / " + categoryName + " 的传送门定义",
                             "Format: TargetDimID|FrameBlock|CornerBlock|IgniterItem / 格式: 目标维度ID|框架方块|角方块|点火物品")
                    .defineListAllowEmpty("portalDefinitions", defaults, () -> "", o -> o instanceof String);

            consumeIgniter = builder
                    .comment("Whether to consume the igniter item for this portal pair / 是否消耗点火物品")
                    .define("consumeIgniter", defaultConsume);

            builder.pop();
        }
    }

    static {
        // Opens the outer section that wraps all four dimension sections and the spawn settings.
        // The final pop before build closes it.
        BUILDER.comment("Civilization World Portal System Configuration / 文明世界传送门系统配置").push("PortalSettings");

        // --- New Overworld ---
        NEW_OVERWORLD = new DimensionRules(BUILDER, "civilizationworld:new_overworld",
                List.of("minecraft:overworld|minecraft:gold_block|minecraft:diamond_block|minecraft:iron_ingot"),
                false);
        CONFIG_MAP.put("civilizationworld:new_overworld", NEW_OVERWORLD);

        // --- Stalactite Dome ---
        STALACTITE_DOME = new DimensionRules(BUILDER, "civilizationworld:stalactite_dome",
                List.of("minecraft:overworld|minecraft:blackstone|minecraft:air|minecraft:gold_ingot"),
                false);
        // The third field, which the stated format calls the corner block, is air here and for the
        // next two dimensions. PortalEvents picks its rectangular-frame check when an entry's
        // corner block is air.
        CONFIG_MAP.put("civilizationworld:stalactite_dome", STALACTITE_DOME);

        // --- Sunken Sands ---
        SUNKEN_SANDS = new DimensionRules(BUILDER, "civilizationworld:sunken_sands",
                List.of("minecraft:overworld|minecraft:sandstone|minecraft:air|minecraft:stick"),
                false);
        CONFIG_MAP.put("civilizationworld:sunken_sands", SUNKEN_SANDS);

        // --- Elite Plain ---
        ELITE_PLAIN = new DimensionRules(BUILDER, "civilizationworld:elite_plain",
                List.of("minecraft:overworld|minecraft:stone|minecraft:air|minecraft:flint_and_steel"),
                false);
        CONFIG_MAP.put("civilizationworld:elite_plain", ELITE_PLAIN);

        // --- Elite Plain Spawn Settings ---
        BUILDER.push("elite_plain_spawn_settings");
        // The spawn handler compares this value with game time modulo the interval. The allowed
        // range of 20 to 1200 ticks is one to sixty seconds at 20 ticks per second.
        ELITE_PLAIN_SPAWN_INTERVAL_TICKS = BUILDER
                .comment("Spawn interval in ticks (100 = 5 seconds) / 精英平原刷怪检测间隔（tick，100 = 5秒）")
                .defineInRange("spawnIntervalTicks", 100, 20, 1200);

        ORDINARY_MIN_COUNT = BUILDER
                .comment("Minimum number of ordinary monsters per spawn / 每次生成普通怪的最小数量")
                .defineInRange("ordinaryMinCount", 6, 1, 30);

        // Min and max are range-checked separately. The spawn handler draws min + nextInt(max -
        // min + 1), so max must not be below min.
        ORDINARY_MAX_COUNT = BUILDER
                .comment("Maximum number of ordinary monsters per spawn / 每次生成普通怪的最大数量")
                .defineInRange("ordinaryMaxCount", 10, 1, 30);

        // Compared once per player per interval against nextDouble(), so 0.0 never spawns a boss
        // and 1.0 always does.
        BOSS_SPAWN_CHANCE = BUILDER
                .comment("Chance to spawn one boss each interval (0.2 = 20%) / 每次检测生成 BOSS 的概率（0.2 = 20%）")
                .defineInRange("bossSpawnChance", 0.2, 0.0, 1.0);

        // Weights are parsed as doubles and only their ratios matter: the defaults 60/30/10 sum to
        // 100, but 6/3/1 would give the same odds.
        ORDINARY_SPAWN_RULES = BUILDER
                .comment("Ordinary monster spawn rules (format: entityId|weight) / 普通怪刷怪规则（格式: entityId|weight）")
                .defineListAllowEmpty("ordinarySpawnRules",
                        List.of("minecraft:zombie|60", "minecraft:skeleton|30", "minecraft:spider|10"),
                        () -> "", o -> o instanceof String);

        BOSS_SPAWN_RULES = BUILDER
                .comment("Boss spawn rules (format: entityId|weight) / BOSS 刷怪规则（格式: entityId|weight）")
                .defineListAllowEmpty("bossSpawnRules",
                        List.of("minecraft:zombie|50", "minecraft:skeleton|30", "minecraft:spider|20"),
                        () -> "", o -> o instanceof String);

        // The same rule as the counts holds for both elite-level pairs: max must not be below min.
        // Level 0 gets no stat changes.
        ORDINARY_ELITE_LEVEL_MIN = BUILDER
                .comment("Ordinary monster elite level min (0 = normal) / 普通怪精英等级最小值（0=普通怪）")
                .defineInRange("ordinaryEliteLevelMin", 0, 0, 5);

        ORDINARY_ELITE_LEVEL_MAX = BUILDER
                .comment("Ordinary monster elite level max / 普通怪精英等级最大值")
                .defineInRange("ordinaryEliteLevelMax", 5, 0, 5);

        BOSS_ELITE_LEVEL_MIN = BUILDER
                .comment("Boss elite level min (0 = normal) / BOSS 精英等级最小值（0=普通怪）")
                .defineInRange("bossEliteLevelMin", 0, 0, 5);

        BOSS_ELITE_LEVEL_MAX = BUILDER
                .comment("Boss elite level max / BOSS 精英等级最大值")
                .defineInRange("bossEliteLevelMax", 5, 0, 5);

        // Closes elite_plain_spawn_settings. The next pop closes PortalSettings, which returns the
        // builder to the root before build.
        BUILDER.pop();

        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
