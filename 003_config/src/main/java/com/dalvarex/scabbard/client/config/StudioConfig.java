/*
 * Holds the client-side display-studio settings: a list of profiles, the index of the active
 * profile and a selected entry index, all as public mutable fields that Gson fills by name.
 * createDefault builds a fresh instance by parsing a built-in JSON text block with the shared Gson
 * instance. activeProfile() is the guarded way to read the current profile. It first repairs the
 * list and the index, so it never indexes an empty list or an out-of-range slot. Callers that hold
 * this object see those repairs, because the method changes the fields in place.
 */
package com.dalvarex.scabbard.client.config;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Fabric's Environment annotation marks this class as client-only. Code that only runs on a
 * dedicated server must not load it.
 */
@Environment(EnvType.CLIENT)
public class StudioConfig {
    /**
     * A single Gson instance with default settings, used here only by createDefault. Gson
     * instances keep no per-call state, so sharing one static instance across calls is fine.
     */
    private static final Gson GSON = new Gson();

    /**
     * Index into profiles. Nothing stops deserialized or edited data from putting it out of range,
     * so it is only corrected when activeProfile() is called, which resets any invalid value to 0.
     * The method of the same name is a separate member, which Java allows.
     */
    public int activeProfile = 0;
    /**
     * No code here reads or range-checks this value. Because the class has an implicit no-arg
     * constructor, Gson runs these initializers before binding, so 9 stays only when the JSON
     * lacks the key. The built-in default JSON supplies 2, so createDefault yields 2.
     */
    public int selectedEntryIndex = 9;
    /**
     * May be empty, for example when the JSON has no "profiles" key. activeProfile() handles that
     * by adding a default profile rather than failing.
     */
    public List<ProfileConfig> profiles = new ArrayList<>();

    /**
     * Each call parses the text block again and returns a new, independent object graph, so
     * callers can change the result without affecting later defaults. The JSON keys must match the
     * Java field names of this class, ProfileConfig and its entry type, because Gson binds by name
     * and silently ignores unknown keys; a misspelled key just leaves that field at its Java
     * initializer. The default has two profiles with ten entries each. Several entries are
     * disabled placeholders whose label and itemId are "ENTER ITEM ID". Each entry carries an
     * attachment point, three offsets, pitch, yaw, roll and a scale.
     */
    public static StudioConfig createDefault() {
        // fromJson with the class literal builds the whole tree, nested profiles and entries
        // included. The JSON is a fixed literal, so a syntax error in it would surface as an
        // exception from this call on every use, not from user data. The text block's shared
        // indentation is stripped, which has no effect on JSON parsing.
        return GSON.fromJson("""
        {
          "activeProfile": 0,
          "selectedEntryIndex": 2,
          "profiles": [
            {
              "name": "Profile 1",
              "entries": [
                {
                  "label": "Sword",
                  "enabled": true,
                  "itemId": "minecraft:iron_sword",
                  "sourceMode": "HOTBAR_MATCH",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": -0.4,
                  "offsetY": 0.9,
                  "offsetZ": 0.0,
                  "pitch": -3.0,
                  "yaw": 71.1,
                  "roll": 50.0,
                  "scale": 1.0
                },
                {
                  "label": "shield",
                  "enabled": true,
                  "itemId": "minecraft:shield",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.0,
                  "offsetY": 0.45,
                  "offsetZ": 0.16,
                  "pitch": -7.0,
                  "yaw": 0.0,
                  "roll": 180.0,
                  "scale": 1.0
                },
                {
                  "label": "potion",
                  "enabled": true,
                  "itemId": "minecraft:potion",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "POTION",
                  "inventorySearchScope": "BOTH",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.22,
                  "offsetY": 0.49,
                  "offsetZ": -0.3,
                  "pitch": 0.0,
                  "yaw": 35.0,
                  "roll": 155.0,
                  "scale": 0.3
                },
                {
                  "label": "Pickaxe",
                  "enabled": true,
                  "itemId": "minecraft:iron_pickaxe",
                  "sourceMode": "HOTBAR_MATCH",
                  "hotbarCategory": "PICKAXE",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.01,
                  "offsetY": 0.3,
                  "offsetZ": 0.05,
                  "pitch": 0.0,
                  "yaw": 0.0,
                  "roll": 45.0,
                  "scale": 1.0
                },
                {
                  "label": "Spear",
                  "enabled": false,
                  "itemId": "minecraft:iron_spear",
                  "sourceMode": "HOTBAR_MATCH",
                  "hotbarCategory": "SPEAR",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.2,
                  "offsetY": 0.25,
                  "offsetZ": 0.04,
                  "pitch": 0.0,
                  "yaw": 0.0,
                  "roll": -166.5,
                  "scale": 1.0
                },
                {
                  "label": "bow",
                  "enabled": true,
                  "itemId": "minecraft:bow",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": -0.1,
                  "offsetY": 0.25,
                  "offsetZ": 0.05,
                  "pitch": -90.0,
                  "yaw": 135.0,
                  "roll": 90.0,
                  "scale": 0.8
                },
                {
                  "label": "crossbow",
                  "enabled": false,
                  "itemId": "minecraft:crossbow",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.0,
                  "offsetY": 0.3,
                  "offsetZ": 0.05,
                  "pitch": 90.0,
                  "yaw": 45.0,
                  "roll": 0.0,
                  "scale": 0.8
                },
                {
                  "label": "trident",
                  "enabled": false,
                  "itemId": "minecraft:trident",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": -1.15,
                  "offsetY": -0.7,
                  "offsetZ": 0.52,
                  "pitch": 0.0,
                  "yaw": 0.0,
                  "roll": 160.0,
                  "scale": 1.0
                },
                {
                  "label": "ENTER ITEM ID",
                  "enabled": false,
                  "itemId": "ENTER ITEM ID",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "LEFT_LEG",
                  "offsetX": -0.94,
                  "offsetY": 0.0,
                  "offsetZ": 0.0,
                  "pitch": -180.0,
                  "yaw": 0.0,
                  "roll": 0.0,
                  "scale": 1.0
                },
                {
                  "label": "Quiver",
                  "enabled": true,
                  "itemId": "itemdisplaystudio:quiver",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "BOTH",
                  "attachmentPoint": "BODY",
                  "offsetX": -0.65,
                  "offsetY": 0.7,
                  "offsetZ": 0.2,
                  "pitch": -52.8,
                  "yaw": 7.3,
                  "roll": -24.7,
                  "scale": 0.45
                }
              ]
            },
            {
              "name": "Profile 2",
              "entries": [
                {
                  "label": "ENTER ITEM ID",
                  "enabled": false,
                  "itemId": "ENTER ITEM ID",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "BOTH",
                  "attachmentPoint": "BODY",
                  "offsetX": -0.12,
                  "offsetY": -0.21,
                  "offsetZ": -0.56,
                  "pitch": -98.8,
                  "yaw": -8.1,
                  "roll": 0.0,
                  "scale": 1.0012367
                },
                {
                  "label": "ender eye",
                  "enabled": true,
                  "itemId": "minecraft:ender_eye",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.0,
                  "offsetY": -1.5,
                  "offsetZ": 0.0,
                  "pitch": 14.92121,
                  "yaw": 0.0,
                  "roll": -1.7,
                  "scale": 0.3
                },
                {
                  "label": "ender eye",
                  "enabled": true,
                  "itemId": "minecraft:ender_eye",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "HEAD",
                  "offsetX": 0.59,
                  "offsetY": -0.56,
                  "offsetZ": 0.5,
                  "pitch": -9.4,
                  "yaw": -56.6,
                  "roll": 22.6,
                  "scale": 0.3
                },
                {
                  "label": "ender eye",
                  "enabled": true,
                  "itemId": "minecraft:ender_eye",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "HOE",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": -0.51,
                  "offsetY": -0.87,
                  "offsetZ": 0.15,
                  "pitch": -152.4,
                  "yaw": 142.7,
                  "roll": -18.3,
                  "scale": 0.3
                },
                {
                  "label": "ENTER ITEM ID",
                  "enabled": false,
                  "itemId": "ENTER ITEM ID",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "HEAD",
                  "offsetX": 0.0,
                  "offsetY": -0.7,
                  "offsetZ": 0.26274934,
                  "pitch": 0.9,
                  "yaw": -180.0,
                  "roll": -54.1,
                  "scale": 0.96
                },
                {
                  "label": "ENTER ITEM ID",
                  "enabled": false,
                  "itemId": "ENTER ITEM ID",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.98,
                  "offsetY": 0.3,
                  "offsetZ": 0.0,
                  "pitch": -180.0,
                  "yaw": -180.0,
                  "roll": 0.0,
                  "scale": 1.0
                },
                {
                  "label": "ENTER ITEM ID",
                  "enabled": false,
                  "itemId": "ENTER ITEM ID",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "AXE",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.0,
                  "offsetY": 0.3,
                  "offsetZ": 0.071110375,
                  "pitch": 0.0,
                  "yaw": 0.0,
                  "roll": 180.0,
                  "scale": 1.0
                },
                {
                  "label": "ENTER ITEM ID",
                  "enabled": false,
                  "itemId": "ENTER ITEM ID",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.01,
                  "offsetY": 0.2,
                  "offsetZ": 0.03,
                  "pitch": 0.0,
                  "yaw": 0.0,
                  "roll": 0.0,
                  "scale": 1.0
                },
                {
                  "label": "ENTER ITEM ID",
                  "enabled": false,
                  "itemId": "ENTER ITEM ID",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "HOTBAR_ONLY",
                  "attachmentPoint": "BODY",
                  "offsetX": 0.0,
                  "offsetY": 0.0,
                  "offsetZ": 0.0,
                  "pitch": 0.0,
                  "yaw": 0.0,
                  "roll": 0.0,
                  "scale": 1.0
                },
                {
                  "label": "Quiver",
                  "enabled": false,
                  "itemId": "itemdisplaystudio:quiver",
                  "sourceMode": "EXACT",
                  "hotbarCategory": "SWORD",
                  "inventorySearchScope": "BOTH",
                  "attachmentPoint": "BODY",
                  "offsetX": -0.65,
                  "offsetY": 0.7,
                  "offsetZ": 0.2,
                  "pitch": -52.8,
                  "yaw": 7.3,
                  "roll": -24.7,
                  "scale": 0.45
                }
              ]
            }
          ]
        }
        """, StudioConfig.class);
    }

    /**
     * This getter mutates state: it may append a profile and may rewrite activeProfile before
     * returning. Anything that saves the config after calling it will persist those repairs.
     * Worked example: with two profiles and activeProfile 5, the index is reset to 0 and "Profile
     * 1" is returned. With an empty list, one default profile is added and returned at index 0.
     */
    public ProfileConfig activeProfile() {
        // This check runs before the range check, so the list always has at least one element by
        // the time it is indexed.
        if (profiles.isEmpty()) {
            // ProfileConfig.createDefault() supplies the single fallback profile. Which entries it
            // holds is decided there, not by this class's own default JSON.
            profiles.add(ProfileConfig.createDefault());
            // After the add the list has exactly one element, so 0 is the only valid index. The
            // range check below would reach the same value for any stale index.
            activeProfile = 0;
        }
        // Covers negative values and values equal to or past the size, e.g. -1 or 2 when there are
        // two profiles. Both fall back to the first profile instead of throwing. Afterwards 0 <=
        // activeProfile < profiles.size() holds.
        if (activeProfile < 0 || activeProfile >= profiles.size()) {
            activeProfile = 0;
        }
        // Given the two checks above, this get cannot go out of bounds. It returns the stored
        // ProfileConfig reference itself, so edits made through the result change this config
        // directly.
        return profiles.get(activeProfile);
    }
}
