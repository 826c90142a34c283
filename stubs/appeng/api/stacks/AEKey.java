// Stand-in for AE2's AEKey: a kind of stack; its optional stream codec writes a presence flag, then the item's registry id.
package appeng.api.stacks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public abstract class AEKey {
    public static final StreamCodec<RegistryFriendlyByteBuf, AEKey> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, key) -> {
        buf.writeBoolean(key != null);
        if (key != null) ByteBufCodecs.STRING_UTF8.encode(buf, BuiltInRegistries.ITEM.getKey(((AEItemKey) key).getItem()).toString());
    }, buf -> buf.readBoolean()
            ? AEItemKey.of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(ByteBufCodecs.STRING_UTF8.decode(buf)))) : null);

    public abstract Component getDisplayName();

    public String formatAmount(long amount, AmountFormat format) { return Long.toString(amount); }
}
