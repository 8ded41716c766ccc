// Stand-in for Minecraft: the warden, which keeps its anger at each entity and its attack target.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    private final Map<Entity, Integer> anger = new HashMap<>();
    private LivingEntity attackTarget;

    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }

    /**
     * Anger sums without limit and playListeningSound is ignored; Minecraft caps a warden's anger
     * at 150.
     */
    public void increaseAngerAt(Entity entity, int amount, boolean playListeningSound) {
        anger.merge(entity, amount, Integer::sum);
    }

    public void setAttackTarget(LivingEntity target) {
        attackTarget = target;
    }

    public LivingEntity getTarget() {
        return attackTarget;
    }

    @Override
    public String toString() {
        return super.toString() + " anger " + anger + " target " + attackTarget;
    }
}
