/*
 * Registers the mod's ten titan entity types in a Forge deferred register and hooks two mod-bus
 * events that depend on them. Each field hands a configured builder to the register helper, which
 * delays building the type until entity-type registration runs. During common setup each entity
 * class's static init is queued for the main thread, and at attribute creation every type gets the
 * attribute set from its class's createAttributes. The fields, the init calls and the attribute
 * entries each cover the same ten types, so adding a titan means touching all three.
 */
package net.mcreator.titansmod.init;

import net.mcreator.titansmod.entity.CreeperTitanEntity;
import net.mcreator.titansmod.entity.EndermanTitanEntity;
import net.mcreator.titansmod.entity.GhastTitanEntity;
import net.mcreator.titansmod.entity.IronGolemTitanEntity;
import net.mcreator.titansmod.entity.SilverfishTitanEntity;
import net.mcreator.titansmod.entity.SkeletonTitanEntity;
import net.mcreator.titansmod.entity.SlimeTitanEntity;
import net.mcreator.titansmod.entity.SpiderTitanEntity;
import net.mcreator.titansmod.entity.WitchTitanEntity;
import net.mcreator.titansmod.entity.ZombieTitanEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Bus MOD makes Forge deliver the common-setup and attribute-creation events handled below, which
 * fire on the mod bus rather than the game bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TitansmodModEntities {

    /**
     * Every type below is keyed in this namespace, so the first becomes titansmod:creeper_titan.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "titansmod");

    /**
     * The constructor reference given to setCustomClientFactory is what Forge uses to build the
     * entity on the client from its spawn packet; this titan and the iron golem titan use tracking
     * range 128 where the other eight use 64.
     */
    public static final RegistryObject<EntityType<CreeperTitanEntity>> CREEPER_TITAN = register("creeper_titan",

            EntityType.Builder.<CreeperTitanEntity>m_20704_(CreeperTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(128).setUpdateInterval(3).setCustomClientFactory(CreeperTitanEntity::new).m_20699_(1.2f, 2.5f)

    );

    /**
     * The iron golem titan is the only one in MobCategory.CREATURE instead of MONSTER, and it and
     * the ghast titan are the only builders that call m_20719_.
     */
    public static final RegistryObject<EntityType<IronGolemTitanEntity>> IRON_GOLEM_TITAN = register("iron_golem_titan",

            EntityType.Builder.<IronGolemTitanEntity>m_20704_(IronGolemTitanEntity::new, MobCategory.CREATURE).setShouldReceiveVelocityUpdates(true).setTrackingRange(128).setUpdateInterval(3).setCustomClientFactory(IronGolemTitanEntity::new).m_20719_().m_20699_(0.6f, 1.8f)

    );

    public static final RegistryObject<EntityType<GhastTitanEntity>> GHAST_TITAN = register("ghast_titan",

            EntityType.Builder.<GhastTitanEntity>m_20704_(GhastTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(GhastTitanEntity::new).m_20719_().m_20699_(2f, 2f)

    );

    public static final RegistryObject<EntityType<SpiderTitanEntity>> SPIDER_TITAN = register("spider_titan",

            EntityType.Builder.<SpiderTitanEntity>m_20704_(SpiderTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SpiderTitanEntity::new).m_20699_(1.4f, 0.9f)

    );

    public static final RegistryObject<EntityType<WitchTitanEntity>> WITCH_TITAN = register("witch_titan",

            EntityType.Builder.<WitchTitanEntity>m_20704_(WitchTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(WitchTitanEntity::new).m_20699_(0.6f, 1.95f)

    );

    public static final RegistryObject<EntityType<SilverfishTitanEntity>> SILVERFISH_TITAN = register("silverfish_titan",

            EntityType.Builder.<SilverfishTitanEntity>m_20704_(SilverfishTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SilverfishTitanEntity::new).m_20699_(0.4f, 0.3f)

    );
    /**
     * Same settings as the other MONSTER titans at range 64, written one call per line; only the
     * arguments to m_20699_ differ.
     */
    public static final RegistryObject<EntityType<ZombieTitanEntity>> ZOMBIE_TITAN = register("zombie_titan",

            EntityType.Builder.<ZombieTitanEntity>m_20704_(ZombieTitanEntity::new, MobCategory.MONSTER)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(3)
                    .setCustomClientFactory(ZombieTitanEntity::new)
                    .m_20699_(0.6f, 1.1f)
    );

    public static final RegistryObject<EntityType<SlimeTitanEntity>> SLIME_TITAN = register("slime_titan",

            EntityType.Builder.<SlimeTitanEntity>m_20704_(SlimeTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SlimeTitanEntity::new).m_20699_(0.6f, 1.0f)

    );

    public static final RegistryObject<EntityType<SkeletonTitanEntity>> SKELETON_TITAN = register("skeleton_titan",

            EntityType.Builder.<SkeletonTitanEntity>m_20704_(SkeletonTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(SkeletonTitanEntity::new).m_20699_(0.35f, 1.1f)

    );

    public static final RegistryObject<EntityType<EndermanTitanEntity>> ENDERMAN_TITAN = register("enderman_titan",

            EntityType.Builder.<EndermanTitanEntity>m_20704_(EndermanTitanEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(EndermanTitanEntity::new).m_20699_(0.4f, 4f)

    );

    /**
     * The builder is configured when the field initializer runs, but m_20712_ is called inside the
     * supplier, so the EntityType itself is created only when the register invokes the supplier
     * during registration.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {

        return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));

    }

    /**
     * Common-setup handlers may run in parallel across mods, so enqueueWork moves the ten init
     * calls onto the main thread, where they run in the listed order.
     */
    @SubscribeEvent

    public static void init(FMLCommonSetupEvent event) {

        event.enqueueWork(() -> {

            CreeperTitanEntity.init();

            IronGolemTitanEntity.init();

            GhastTitanEntity.init();

            SpiderTitanEntity.init();

            WitchTitanEntity.init();

            SilverfishTitanEntity.init();

            ZombieTitanEntity.init();

            SlimeTitanEntity.init();

            SkeletonTitanEntity.init();

            EndermanTitanEntity.init();

        });

    }

    /**
     * Forge fires this after entity types are registered, so each get() here returns the built
     * type; a living entity type left without an entry has no default attributes.
     */
    @SubscribeEvent

    public static void registerAttributes(EntityAttributeCreationEvent event) {

        event.put(CREEPER_TITAN.get(), CreeperTitanEntity.createAttributes().m_22265_());

        event.put(IRON_GOLEM_TITAN.get(), IronGolemTitanEntity.createAttributes().m_22265_());

        event.put(GHAST_TITAN.get(), GhastTitanEntity.createAttributes().m_22265_());

        event.put(SPIDER_TITAN.get(), SpiderTitanEntity.createAttributes().m_22265_());

        event.put(WITCH_TITAN.get(), WitchTitanEntity.createAttributes().m_22265_());

        event.put(SILVERFISH_TITAN.get(), SilverfishTitanEntity.createAttributes().m_22265_());

        event.put(ZOMBIE_TITAN.get(), ZombieTitanEntity.createAttributes().m_22265_());

        event.put(SLIME_TITAN.get(), SlimeTitanEntity.createAttributes().m_22265_());

        event.put(SKELETON_TITAN.get(), SkeletonTitanEntity.createAttributes().m_22265_());

        event.put(ENDERMAN_TITAN.get(), EndermanTitanEntity.createAttributes().m_22265_());

    }

}
