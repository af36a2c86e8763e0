/*
 * Top-level client configuration: a list of profiles, the index of the active one and a selected
 * entry index. createDefault builds four preset profiles, and activeProfile() returns the active
 * one after repairing an empty list or an out-of-range index.
 */
package com.dalvarex.scabbard.client.config;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class StudioConfig {
    public int activeProfile = 0;
    public int selectedEntryIndex = 0;
    public List<ProfileConfig> profiles = new ArrayList<>();

    public StudioConfig copy() {
        StudioConfig copy = new StudioConfig();
        copy.activeProfile = activeProfile;
        copy.selectedEntryIndex = selectedEntryIndex;
        for (ProfileConfig profile : profiles) {
            copy.profiles.add(profile.copy());
        }
        return copy;
    }
    public static StudioConfig createDefault() {
        StudioConfig defaults = new StudioConfig();
        defaults.activeProfile = 0;
        defaults.selectedEntryIndex = 0;
        // The order sets the positions: 0 "3D items", 1 "Profile 2", 2 "Vanilla", 3 "Profile 4".
        defaults.profiles.add(ProfileConfig.createNamed("3D items"));
        defaults.profiles.add(ProfileConfig.createNamed("Profile 2"));
        defaults.profiles.add(ProfileConfig.createNamed("Vanilla"));
        defaults.profiles.add(ProfileConfig.createNamed("Profile 4"));
        // With empty customName, each resolved name equals the name passed in above, for example
        // index 2 resolves to "Vanilla".
        for (int i = 0; i < defaults.profiles.size(); i++) {
            defaults.profiles.get(i).refreshResolvedName(i);
            defaults.profiles.get(i).refreshEntryLabels();
        }
        return defaults;
    }

    public ProfileConfig activeProfile() {
        if (profiles.isEmpty()) {
            profiles.add(ProfileConfig.createDefault());
            activeProfile = 0;
        }
        // An out-of-range index resets to 0, not the last profile: with four profiles, 7 or -1
        // both become 0. This changes the stored field, and selectedEntryIndex is not checked
        // here.
        if (activeProfile < 0 || activeProfile >= profiles.size()) {
            activeProfile = 0;
        }
        return profiles.get(activeProfile);
    }
}
