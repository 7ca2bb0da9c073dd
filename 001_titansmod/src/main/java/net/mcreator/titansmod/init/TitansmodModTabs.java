/*
 * Registers four creative-mode tabs under the titansmod namespace through a Forge
 * DeferredRegister, each built by a supplier when the register fires. Every tab builder gets a
 * Component made from an item_group translation key, an ItemStack supplier for the icon and a
 * lambda that adds entries to tabData, so the order of calls in that lambda is the order the
 * entries go in. The withTabsBefore calls chain the tabs: spawn eggs first, then titans, then
 * morphs, then soundtrack. Items and blocks are fetched from TitansmodModItems and
 * TitansmodModBlocks with get() only inside these lambdas, not when this class loads.
 */
package net.mcreator.titansmod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class TitansmodModTabs {
   /**
    * The names given to register, such as titans_spawn_eggs and titans, become the IDs that
    * getId() returns for the withTabsBefore chain below.
    */
   public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "titansmod");
   /**
    * First tab in the chain, since it has no withTabsBefore; its icon supplier reuses the ghast
    * spawn egg that is also one of its nine entries.
    */
   public static final RegistryObject<CreativeModeTab> TITANS_SPAWN_EGGS = REGISTRY.register("titans_spawn_eggs", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.titansmod.titans_spawn_eggs")).m_257737_(() -> new ItemStack(TitansmodModItems.TITAN_GHAST_SPAWN_EGG.get())).m_257501_((parameters, tabData) -> {
      tabData.m_246326_(TitansmodModItems.TITAN_CREEPER_SPAWN_EGG.get());
      tabData.m_246326_(TitansmodModItems.TITAN_IRON_GOLEM_SPAWN_EGG.get());
      tabData.m_246326_(TitansmodModItems.TITAN_GHAST_SPAWN_EGG.get());
      tabData.m_246326_(TitansmodModItems.TITAN_SILVERFISH_SPAWN_EGG.get());
      tabData.m_246326_(TitansmodModItems.TITAN_WITCH_SPAWN_EGG.get());
      tabData.m_246326_(TitansmodModItems.TITAN_SPIDER_SPAWN_EGG.get());
      tabData.m_246326_(TitansmodModItems.TITAN_SLIME_SPAWN_EGG.get());
      tabData.m_246326_(TitansmodModItems.TITAN_SKELETON_SPAWN_EGG
         .get());
      tabData.m_246326_(TitansmodModItems.TITAN_ZOMBIE_SPAWN_EGG.get());
   }).m_257652_());
   /**
    * Placed after the spawn-egg tab by that tab's ID; unlike the other tabs its icon is a vanilla
    * item, so building the icon needs no mod item lookup.
    */
   public static final RegistryObject<CreativeModeTab> TITANS = REGISTRY.register("titans", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.titansmod.titans")).m_257737_(() -> new ItemStack(Items.f_42393_)).m_257501_((parameters, tabData) -> {
      tabData.m_246326_(TitansmodModItems.TITAN_CREEPER_HAMMER.get());
      tabData.m_246326_(TitansmodModItems.HEART_POTION.get());
      tabData.m_246326_(TitansmodModItems.CALIBURN_2.get());
      // Blocks are not passed directly: each goes through m_5456_() and that result is what
      // tabData receives, as with ZORRATHIUM_BLOCK further down.
      tabData.m_246326_(TitansmodModBlocks.ZORRATHIUM_ORE.get().m_5456_());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_INGOT.get());
      tabData.m_246326_(TitansmodModBlocks.ZORRATHIUM_BLOCK.get().m_5456_());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_SWORD.get());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_PICKAXE.get());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_AXE.get());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_SHOVEL.get());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_HOE.get());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_ARMOR_HELMET.get());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_ARMOR_CHESTPLATE.get());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_ARMOR_LEGGINGS.get());
      tabData.m_246326_(TitansmodModItems.ZORRATHIUM_ARMOR_BOOTS.get());
      tabData.m_246326_(TitansmodModItems.TITAN_RADAR.get());
      tabData.m_246326_(TitansmodModItems.CHITIN.get());
      tabData.m_246326_(TitansmodModItems.CHITIN_ARMOR_HELMET.get());
      tabData.m_246326_(TitansmodModItems.CHITIN_ARMOR_CHESTPLATE.get());
      tabData.m_246326_(TitansmodModItems.CHITIN_ARMOR_LEGGINGS.get());
      tabData.m_246326_(TitansmodModItems.CHITIN_ARMOR_BOOTS.get());
      tabData.m_246326_(TitansmodModItems.OMEGA_BOW.get());
      tabData.m_246326_(TitansmodModItems.SPIDEHAUS.get());
   }).withTabsBefore(TITANS_SPAWN_EGGS.getId()).m_257652_());
   /**
    * Follows the titans tab; its icon borrows the witch spawn egg, even though that egg is listed
    * only in the spawn-egg tab.
    */
   public static final RegistryObject<CreativeModeTab> TITANS_MORPH = REGISTRY.register("titans_morph", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.titansmod.titans_morph")).m_257737_(() -> new ItemStack(TitansmodModItems.TITAN_WITCH_SPAWN_EGG.get())).m_257501_((parameters, tabData) -> {
      tabData.m_246326_(TitansmodModItems.GHAST_TITAN_MORPH.get());
      tabData.m_246326_(TitansmodModItems.CREEPER_TITAN_MORPH.get());
      tabData.m_246326_(TitansmodModItems.IRON_GOLEM_TITAN_MORPH.get());
      tabData.m_246326_(TitansmodModItems.WITCH_TITAN_MORPH.get());
      tabData.m_246326_(TitansmodModItems.SLIME_TITAN_MORPH.get());
      tabData.m_246326_(TitansmodModItems.SILVERFISH_TITAN_MORPH.get());
      tabData.m_246326_(TitansmodModItems.SPIDER_TITAN_MORPH.get());
      tabData.m_246326_(TitansmodModItems.SKELETON_TITAN_MORPH.get());
   }).withTabsBefore(TITANS.getId()).m_257652_());
   /**
    * Last tab, chained after the morph tab; all four of its entries come from TitansmodModItems.
    */
   public static final RegistryObject<CreativeModeTab> TITANS_SOUNDTRACK = REGISTRY.register("titans_soundtrack", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.titansmod.titans_soundtrack")).m_257737_(() -> new ItemStack(Items.f_42704_)).m_257501_((parameters, tabData) -> {
      tabData.m_246326_(TitansmodModItems.TITANS_BREATH.get());
      tabData.m_246326_(TitansmodModItems.TITANS_SHADOWS.get());
      tabData.m_246326_(TitansmodModItems.TITANS_HOLD.get());
      tabData.m_246326_(TitansmodModItems.TITAN_STEPS.get());
   }).withTabsBefore(TITANS_MORPH.getId()).m_257652_());
}
