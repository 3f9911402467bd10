/*
 * Keeps ad bookkeeping per placement ID. It records which AdAdapter serves each placement, a
 * reverse map from each adapter to its placements, and a reward per placement built from a
 * currency string and an integer amount. registerAdapter keeps the two adapter maps in step,
 * getPlacementIds reads the reverse map, and setReward checks its input before storing. TreeMap
 * keeps placement keys sorted, while maps keyed by adapter are hashed.
 */
package app.ads.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.MoPubReward;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AdRegistry {
    @NonNull
    public final Map<String, AdAdapter> adapters = new TreeMap<>();
    @NonNull
    public final Map<String, MoPubReward> rewards = new TreeMap<>();
    @NonNull
    public final Map<String, Set<MoPubReward>> rewardSets = new TreeMap<>();

    @NonNull
    public final Map<String, String> rewardLabels = new TreeMap<>();
    @NonNull
    public final Map<String, String> rewardTypes = new TreeMap<>();

    @NonNull
    public final Map<AdAdapter, MoPubReward> adapterRewards = new HashMap<>();
    @NonNull
    public final Map<AdAdapter, Set<String>> adapterPlacements = new HashMap<>();

    @Nullable
    public String lastPlacementId;
    @Nullable
    public String lastRewardCurrency;

    public void registerAdapter(@NonNull String placementId, @NonNull AdAdapter adapter) {
        Preconditions.checkNotNull(placementId);
        Preconditions.checkNotNull(adapter);

        // Each placement maps to one adapter, so putting replaces any earlier one.
        adapters.put(placementId, adapter);
        // Remove any old placement ID coordination
        Iterator<Map.Entry<AdAdapter, Set<String>>> iterator = adapterPlacements.entrySet().iterator();
        // Only the first other adapter found holding this placement loses it, because the loop
        // breaks after one removal. An adapter left with no placements is removed through the
        // iterator, which is allowed mid-iteration where a direct map removal is not.
        while (iterator.hasNext()) {
            Map.Entry<AdAdapter, Set<String>> entry = iterator.next();
            if (!entry.getKey().equals(adapter) && entry.getValue().contains(placementId)) {
                entry.getValue().remove(placementId);
                if (entry.getValue().isEmpty()) {
                    iterator.remove();
                }
                break;
            }
        }

        // Add this adapter to the placement map
        Set<String> placements = adapterPlacements.get(adapter);
        // Creates the adapter's set on first use. Because it is a set, registering the same pair
        // twice adds nothing.
        if (placements == null) {
            placements = new HashSet<>();
            adapterPlacements.put(adapter, placements);
        }
        placements.add(placementId);
    }

    @Nullable
    public AdAdapter getAdapter(@Nullable String placementId) {
        return adapters.get(placementId);
    }

    @NonNull
    public Set<String> getPlacementIds(@NonNull AdAdapter adapter) {

        Preconditions.checkNotNull(adapter);

        final Set<String> result = new HashSet<String>();
        for (Map.Entry<AdAdapter, Set<String>> entry : adapterPlacements.entrySet()) {
            // Matches by reference, so an equal but distinct adapter object finds no placements.
            if (adapter == entry.getKey()) {
                result.addAll(entry.getValue());
            }
        }
        // A new set is built on every call, so callers can change it without affecting the
        // registry.
        return result;
    }

    @Nullable
    public MoPubReward getReward(@Nullable String placementId) {
        return rewards.get(placementId);
    }

    public void setReward(@NonNull String placementId, @Nullable String currencyType, @Nullable String amount) {
        Preconditions.checkNotNull(placementId);

        // A missing currency or amount clears the placement's reward rather than storing a partial
        // one.
        if (currencyType == null || amount == null) {
            rewards.remove(placementId);
            return;
        }

        int rewardAmount;
        try {
            // The amount must parse as a base-10 int. "10" works, while "10.5" or "abc" is logged
            // and any existing reward is left unchanged.
            rewardAmount = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, String.format(Locale.US, "Currency amount must be an integer: %s", amount));
            return;
        }

        // Zero is accepted; only negative amounts are rejected, which also keeps the old reward.
        if (rewardAmount < 0) {
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, String.format(Locale.US, "Currency amount cannot be negative: %s", amount));
            return;
        }

        rewards.put(placementId, MoPubReward.success(currencyType, rewardAmount));
    }
}
