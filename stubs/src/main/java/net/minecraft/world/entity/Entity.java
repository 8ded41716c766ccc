// Stand-in for Minecraft: an entity in a level, with its position and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * getDeltaMovement and both rotations always return zero here, unlike Minecraft, where they follow
 * the entity's motion and facing; the UUID is random for each new entity.
 */
public class Entity {
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;
    private Vec3 position = Vec3.ZERO;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.x() - x, dy = position.y() - y, dz = position.z() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 getDeltaMovement() {
        return Vec3.ZERO;
    }

    public float getYRot() {
        return 0;
    }

    public float getXRot() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("%s at %.1f %.1f %.1f", type, position.x(), position.y(), position.z());
    }
}
