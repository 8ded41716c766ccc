/*
 * Spawns waves of strengthened monsters around each player in the elite plain dimension, on game
 * ticks that fall on the configured interval. A wave is skipped for any player who already has
 * more than 64 monsters in a 40-block cube around them. Each wave has a random number of ordinary
 * mobs and may add one boss. spawnMonster picks a weighted entity type from config lines shaped
 * "id|weight", places it near the player, stores a random elite level in the entity's persistent
 * data, and hands it to applyEliteEffects to scale its stats. One shared Random drives every roll.
 */
package com.fenbevio.civilizationworld.event;

import com.fenbevio.civilizationworld.config.PortalConfig;
import com.fenbevio.civilizationworld.registration.DimensionRegistry;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "civilizationworld")
public class ElitePlainSpawnHandler {

    /**
     * Shared by the count, boss, weighting, placement and elite-level rolls, so all players draw
     * from one sequence.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Pre event) {
        Level level = event.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // 检查是否在精英平原维度
        if (!serverLevel.dimension().equals(DimensionRegistry.ELITE_PLAIN_LEVEL_KEY)) {
            return;
        }

        // 检查间隔时间
        if (serverLevel.getGameTime() % PortalConfig.ELITE_PLAIN_SPAWN_INTERVAL_TICKS.get() != 0) {
            return;
        }

        // 维度内没有玩家时不生成
        if (serverLevel.players().isEmpty()) {
            return;
        }

        for (ServerPlayer player : serverLevel.players()) {
            BlockPos playerPos = player.blockPosition();
            // A radius of 20 gives a box 40 blocks on each side, centred on the middle of the
            // player's block.
            int currentCount = countMonstersAround(serverLevel, playerPos, 20);
            
            // Only the count before the wave is checked, so a player with 64 nearby monsters still
            // gets a full wave and the total can go past 64.
            if (currentCount > 64) {
                continue; // 超过上限，不生成
            }

            // 在配置的最小值和最大值之间随机决定生成数量
            int ordinaryCount = PortalConfig.ORDINARY_MIN_COUNT.get() + 
                    RANDOM.nextInt(PortalConfig.ORDINARY_MAX_COUNT.get() - PortalConfig.ORDINARY_MIN_COUNT.get() + 1);

            // 生成普通怪
            for (int i = 0; i < ordinaryCount; i++) {
                spawnMonster(serverLevel, playerPos, PortalConfig.ORDINARY_SPAWN_RULES.get(), false);
            }

            // 按概率生成 BOSS（1个）
            if (RANDOM.nextDouble() < PortalConfig.BOSS_SPAWN_CHANCE.get()) {
                spawnMonster(serverLevel, playerPos, PortalConfig.BOSS_SPAWN_RULES.get(), true);
            }
        }
    }

    private static int countMonstersAround(ServerLevel level, BlockPos center, int radius) {
        // AABB.ofSize takes full side lengths, hence radius * 2.
        AABB aabb = AABB.ofSize(center.getCenter(), radius * 2, radius * 2, radius * 2);
        return level.getEntitiesOfClass(Monster.class, aabb).size();
    }

    private static void spawnMonster(ServerLevel level, BlockPos center, List<? extends String> spawnRules, boolean isBoss) {
        if (spawnRules.isEmpty()) {
            return;
        }

        // 按权重随机选择怪物
        EntityType<?> entityType = selectRandomEntityType(spawnRules);
        if (entityType == null) {
            return;
        }

        Entity monster = entityType.create(level);
        if (monster == null) {
            return;
        }

        // Offsets fall in [-8, 8) on X and Z, and the mob appears two blocks above the player's
        // feet with no ground check.
        double offsetX = (RANDOM.nextDouble() * 16 - 8);
        double offsetZ = (RANDOM.nextDouble() * 16 - 8);
        monster.setPos(center.getX() + offsetX, center.getY() + 2, center.getZ() + offsetZ);

        // The entity joins the level before its elite level and stat boosts are applied.
        level.addFreshEntity(monster);

        // 监守者直接锁定最近的玩家
        if (monster instanceof Warden warden) {
            // Distance is measured from the spawn centre, the player's block, not from the warden.
            ServerPlayer nearestPlayer = findNearestPlayer(level, center);
            if (nearestPlayer != null) {
                warden.increaseAngerAt(nearestPlayer, 80, false);
                warden.setAttackTarget(nearestPlayer);
            }
        }

        // 赋予精英等级（NBT）
        int eliteLevel = isBoss ? 
                PortalConfig.BOSS_ELITE_LEVEL_MIN.get() : 
                PortalConfig.ORDINARY_ELITE_LEVEL_MIN.get();
        
        int maxLevel = isBoss ? 
                PortalConfig.BOSS_ELITE_LEVEL_MAX.get() : 
                PortalConfig.ORDINARY_ELITE_LEVEL_MAX.get();
        
        // With min 1 and max 4, nextInt(4) adds 0..3, giving levels 1..4.
        eliteLevel = eliteLevel + RANDOM.nextInt(maxLevel - eliteLevel + 1);

        CompoundTag data = monster.getPersistentData();
        // Kept in persistent data under "elite_level", so the level travels with the entity.
        data.putInt("elite_level", eliteLevel);

        // 应用精英效果
        applyEliteEffects(monster, eliteLevel);
    }

    private static ServerPlayer findNearestPlayer(ServerLevel level, BlockPos center) {
        ServerPlayer nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        
        for (ServerPlayer player : level.players()) {
            double distance = player.distanceToSqr(center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = player;
            }
        }
        
        return nearest;
    }

    /**
     * Entities that are not Monster keep the stored level but get no boosts, and a level of 0 or
     * below changes nothing.
     */
    private static void applyEliteEffects(Entity entity, int eliteLevel) {
        if (!(entity instanceof Monster monster)) {
            return;
        }

        // 根据等级增强属性
        if (eliteLevel > 0) {
            // 增加血量
            AttributeInstance healthAttr = monster.getAttribute(Attributes.MAX_HEALTH);
            if (healthAttr != null) {
                // Level 2 multiplies by 1.4, so 20 base health becomes 28, and health is then
                // refilled so the mob starts at its new maximum.
                healthAttr.setBaseValue(healthAttr.getBaseValue() * (1.0 + eliteLevel * 0.2));
                monster.setHealth(monster.getMaxHealth());
            }

            // 增加攻击力
            AttributeInstance attackAttr = monster.getAttribute(Attributes.ATTACK_DAMAGE);
            if (attackAttr != null) {
                // Level 2 multiplies by 1.3, so 3 attack damage becomes 3.9.
                attackAttr.setBaseValue(attackAttr.getBaseValue() * (1.0 + eliteLevel * 0.15));
            }

            // 根据等级添加特殊效果
            if (eliteLevel >= 3) {
                // Level 3 and up gain Speed II, and level 4 and up also Resistance II, each
                // lasting 999999 ticks.
                monster.addEffect(new MobEffectInstance(
                    MobEffects.MOVEMENT_SPEED, 999999, 1));
            }
            if (eliteLevel >= 4) {
                monster.addEffect(new MobEffectInstance(
                    MobEffects.DAMAGE_RESISTANCE, 999999, 1));
            }
        }
    }

    /**
     * Two passes are made: the first sums the weights of lines with at least two '|' parts, and
     * the second adds them up again until the sum reaches the roll. For "a|1" and "b|3" the total
     * is 4, and a roll of 2.5 passes a at 1 and picks b at 4. Parts after the weight are ignored.
     * The result is null when the total is 0 or less.
     */
    private static EntityType<?> selectRandomEntityType(List<? extends String> spawnRules) {
        double totalWeight = 0;
        for (String line : spawnRules) {
            String[] parts = line.split("\\|");
            if (parts.length < 2) {
                continue;
            }
            totalWeight += Double.parseDouble(parts[1]);
        }

        if (totalWeight <= 0) {
            return null;
        }

        double roll = RANDOM.nextDouble() * totalWeight;
        double current = 0;

        for (String line : spawnRules) {
            String[] parts = line.split("\\|");
            if (parts.length < 2) {
                continue;
            }

            current += Double.parseDouble(parts[1]);
            if (roll <= current) {
                ResourceLocation id = ResourceLocation.parse(parts[0]);
                return BuiltInRegistries.ENTITY_TYPE.get(id);
            }
        }

        return null;
    }
}
