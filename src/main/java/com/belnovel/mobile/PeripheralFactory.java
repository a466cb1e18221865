package com.belnovel.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds peripherals by connection type. Each connection module registers its builder under the
 * connection type's name when it starts.
 */
public final class PeripheralFactory {

    public interface PeripheralBuilder<T extends Peripheral> {
        @Nullable T buildPeripheral(int peripheralId);

        List<T> getSupportedPeripherals();
    }

    private static final Map<String, PeripheralBuilder<? extends Peripheral>> BUILDERS = new ConcurrentHashMap<>();

    private PeripheralFactory() {
    }

    /**
     * A later builder for the same connection type replaces the earlier one.
     */
    public static void addPeripheralBuilder(@NonNull final String connectionType,
                                            @NonNull final PeripheralBuilder<? extends Peripheral> builder) {
        BUILDERS.put(connectionType, builder);
    }

    /**
     * Null when no builder is registered for the connection type or it knows no such id.
     */
    @Nullable
    public static Peripheral getPeripheral(@NonNull final String connectionType, final int peripheralId) {
        final PeripheralBuilder<? extends Peripheral> builder = BUILDERS.get(connectionType);
        return builder == null ? null : builder.buildPeripheral(peripheralId);
    }
}
