/*
 * Edits how item display entries are positioned and sourced across several profiles, with the live
 * config showing each change as a preview before it is saved. Two copies of the config are kept:
 * savedConfig holds the last persisted state, and config is a working copy that every edit flows
 * into and that is handed to ConfigManager.replace. The widgets edit `selected`, a detached copy
 * of the current entry. After each change, applySelectedToWorkingConfig writes the draft back and
 * pushPreviewConfig makes the working copy live. Entry edits reach disk only through
 * saveCurrentChanges, but names and the profile choice are persisted at once by
 * persistImmediateUiState. Selection changes, profile switches and closing ask through an
 * in-screen confirm dialog whenever any entry differs from the saved copy.
 */
package com.dalvarex.scabbard.client.gui;

import com.dalvarex.scabbard.client.BunnybergsScabbardClient;
import com.dalvarex.scabbard.client.config.AttachmentPoint;
import com.dalvarex.scabbard.client.config.ConfigManager;
import com.dalvarex.scabbard.client.config.HotbarMatchCategory;
import com.dalvarex.scabbard.client.config.InventorySearchScope;
import com.dalvarex.scabbard.client.config.ItemDisplayEntry;
import com.dalvarex.scabbard.client.config.ItemSourceMode;
import com.dalvarex.scabbard.client.config.ProfileConfig;
import com.dalvarex.scabbard.client.config.StudioConfig;
import com.dalvarex.scabbard.client.util.ItemLookup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/**
 * The invariant the methods keep is that `selected` is a copy of profile().entries at
 * selectedIndex. Widget handlers change the draft first and then copy it back, so the stored entry
 * and the draft never share one object.
 */
@Environment(EnvType.CLIENT)
public class StudioEditorScreen extends class_437 {
    /**
     * Locale.ROOT fixes the decimal separator as a period, so text these formats write can be read
     * back by Float.parseFloat in the slider fields. TWO_DEC turns 1.5f into "1.50".
     */
    private static final DecimalFormat TWO_DEC = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * Used for rows built with decimals false; 45f becomes "45.0".
     */
    private static final DecimalFormat ONE_DEC = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private final class_437 parent;
    /**
     * Baseline for hasUnsavedSlotChanges and the source that discardCurrentDraft restores from;
     * only saves, resets and persistImmediateUiState write to it.
     */
    private final StudioConfig savedConfig;
    /**
     * The object handed to ConfigManager.replace, so the live display reads edits from here before
     * they are saved.
     */
    private final StudioConfig config;
    /**
     * Indexed by entry position, which lets updateSelectedEntryButtonLabel relabel one button
     * without rebuilding the screen.
     */
    private final List<class_4185> entryButtons = new ArrayList<>();
    private final List<class_4185> profileButtons = new ArrayList<>();
    /**
     * Refilled on every rebuild, like the two button lists.
     */
    private final List<class_342> numericFields = new ArrayList<>();
    private class_342 itemIdField;
    private class_342 profileNameField;
    private class_342 buttonNameField;
    /**
     * Only one help popup shows at a time; NONE hides it.
     */
    private HelpTopic activeHelp = HelpTopic.NONE;

    private int selectedIndex = 0;
    private ItemDisplayEntry selected;
    private boolean showConfirmDialog = false;
    private class_2561 confirmPrompt = class_2561.method_43473();
    /**
     * Run by the dialog's confirm button and cleared by closeConfirmDialog, so a stale action
     * cannot run twice.
     */
    private Runnable confirmAction;
    /**
     * Null for the reset prompts, in which case the cancel button only closes the dialog.
     */
    private Runnable cancelAction;
    private class_4185 confirmDialogConfirmButton;
    private class_4185 confirmDialogCancelButton;
    private class_2561 confirmDialogTitle = class_2561.method_43470("Confirm Reset");
    private class_2561 confirmDialogConfirmText = class_2561.method_43470("Confirm");
    private class_2561 confirmDialogCancelText = class_2561.method_43470("Cancel");

    /**
     * Copying twice gives the working config its own objects, so edits never reach savedConfig by
     * aliasing. The working copy is pushed as the live config from the moment the screen opens.
     */
    public StudioEditorScreen(class_437 parent) {
        super(class_2561.method_43471("screen.bunnybergsscabbard.title"));
        this.parent = parent;
        this.savedConfig = ConfigManager.get().copy();
        this.config = savedConfig.copy();
        // Only the lower bound is clamped here; method_25426 also caps the index at the last
        // entry.
        this.selectedIndex = Math.max(0, config.selectedEntryIndex);
        this.loadSelectedDraft();
        this.applySelectedToWorkingConfig();
        this.pushPreviewConfig();
    }

    /**
     * Builds every widget from the current state and is called again after most toggles. Labels,
     * enabled flags and which controls exist all depend on the draft, so a full rebuild is the
     * simplest way to refresh them.
     */
    @Override
    protected void method_25426() {
        this.method_37067();
        // The lists are emptied together with the rebuild so they only ever hold the widgets from
        // this build.
        this.entryButtons.clear();
        this.profileButtons.clear();
        this.numericFields.clear();

        // Clamps into the active profile's range. With 5 entries an index of 7 becomes 4, and with
        // no entries min gives -1, which max raises to 0.
        this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, this.profile().entries.size() - 1));
        this.config.selectedEntryIndex = this.selectedIndex;
        // Reloads the draft because a profile switch or reset may have replaced the entry at this
        // index.
        this.loadSelectedDraft();

        int left = 18;
        int top = 24;
        // The right-hand controls start 236 pixels in from the right edge, inside the panel that
        // method_25394 draws from width-244.
        int right = this.field_22789 - 236;

        for (int i = 0; i < this.profile().entries.size(); i++) {
            int index = i;
            ItemDisplayEntry entry = this.profile().entries.get(i);
            // Entry buttons stack 24 pixels apart starting at y 24.
            class_4185 button = class_4185.method_46430(this.entryButtonText(i, entry, index == this.selectedIndex), btn -> this.requestEntrySelection(index))
                    .method_46434(left, top + i * 24, 160, 20)
                    .method_46431();
            // field_22763 is false only on the selected entry's button, and requestEntrySelection
            // also ignores that index.
            button.field_22763 = index != this.selectedIndex;
            this.method_37063(button);
            this.entryButtons.add(button);
        }

        // The three reset buttons start 12 pixels below the last entry and are 26 apart. With 4
        // entries they sit at 132, 158 and 184.
        int resetY = top + this.profile().entries.size() * 24 + 12;
        // Every reset goes through the confirm dialog with no cancel action, and the reset methods
        // save on their own.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Global Reset"), btn -> this.confirmReset("Are you sure you want to reset config?", this::resetGlobal))
                .method_46434(left, resetY, 160, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Profile Reset"), btn -> this.confirmReset("Are you sure you want to reset this profile?", this::resetProfile))
                .method_46434(left, resetY + 26, 160, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Button Reset"), btn -> this.confirmReset("Are you sure you want to reset this button?", this::resetButton))
                .method_46434(left, resetY + 52, 160, 20)
                .method_46431());

        // Profile buttons form a two-column grid capped at four. Profile 3 falls in column 1, row
        // 1, at left+82 and profileY+24.
        int profileY = this.profileButtonsY();
        for (int i = 0; i < Math.min(4, this.config.profiles.size()); i++) {
            int profileIndex = i;
            int column = i % 2;
            int row = i / 2;
            class_4185 profileButton = class_4185.method_46430(this.profileButtonText(profileIndex), btn -> this.switchToProfile(profileIndex))
                    .method_46434(left + column * 82, profileY + row * 24, 78, 20)
                    .method_46431();
            // field_22763 is false only on the active profile's button.
            profileButton.field_22763 = this.config.activeProfile != profileIndex;
            this.method_37063(profileButton);
            this.profileButtons.add(profileButton);
        }
        // These two buttons sit under the second grid row, 48 pixels below profileY.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Copy To Other"), btn -> this.copyToOtherProfile())
                .method_46434(left, profileY + 48, 78, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.bunnybergsscabbard.save"), btn -> this.saveCurrentChanges())
                .method_46434(left + 82, profileY + 48, 78, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.bunnybergsscabbard.close"), btn -> this.method_25419())
                .method_46434(this.field_22789 - 100, this.field_22790 - 30, 80, 20)
                .method_46431());

        // These sizes must match drawConfirmDialog, which draws the box the two buttons sit in, 52
        // pixels below its top.
        int dialogBoxWidth = 260;
        int dialogBoxHeight = 90;
        int dialogLeft = (this.field_22789 - dialogBoxWidth) / 2;
        int dialogTop = (this.field_22790 - dialogBoxHeight) / 2;

        // The action runs before closeConfirmDialog, because closing clears confirmAction. Actions
        // that rebuild the screen create new dialog buttons, and the close call then sets their
        // flags back to false.
        this.confirmDialogConfirmButton = class_4185.method_46430(this.confirmDialogConfirmText, btn -> {
            if (this.confirmAction != null) {
                this.confirmAction.run();
            }
            this.closeConfirmDialog();
        }).method_46434(dialogLeft + 20, dialogTop + 52, 90, 20).method_46431();
        // Both flags follow showConfirmDialog, so a rebuild while the dialog is open keeps its
        // buttons in the dialog's state.
        this.confirmDialogConfirmButton.field_22764 = this.showConfirmDialog;
        this.confirmDialogConfirmButton.field_22763 = this.showConfirmDialog;
        this.method_37063(this.confirmDialogConfirmButton);

        this.confirmDialogCancelButton = class_4185.method_46430(this.confirmDialogCancelText, btn -> {
            if (this.cancelAction != null) {
                this.cancelAction.run();
            }
            this.closeConfirmDialog();
        }).method_46434(dialogLeft + 150, dialogTop + 52, 90, 20).method_46431();
        this.confirmDialogCancelButton.field_22764 = this.showConfirmDialog;
        this.confirmDialogCancelButton.field_22763 = this.showConfirmDialog;
        this.method_37063(this.confirmDialogCancelButton);

        // Cycling the mode changes the resolved label, whether the item ID field is editable and
        // whether the hotbar category button exists, so the change is applied, previewed and
        // followed by a rebuild.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Mode: " + this.readable(this.selected.sourceMode)), btn -> {
                    this.selected.sourceMode = this.selected.sourceMode.next();
                    this.updateLabelFromItemId();
                    this.applySelectedToWorkingConfig();
                    this.pushPreviewConfig();
                    this.method_25426();
                })
            .method_46434(right, 56, 166, 20)
            .method_46431());
        this.method_37063(this.helpButton(right + 170, 56, HelpTopic.MODE));

        // The field sits under the profile grid and the Copy/Save row, at profileY+74.
        this.profileNameField = new class_342(this.field_22793, left, profileY + 74, 160, 20, class_2561.method_43470("Profile Name"));
        this.profileNameField.method_1880(60);
        this.profileNameField.method_47404(class_2561.method_43470("rename profile here"));
        this.profileNameField.method_1852(this.profile().customName == null ? "" : this.profile().customName);
        // Names are trimmed and null becomes empty. Labels are updated in place instead of through
        // method_25426, which would recreate this field on every keystroke. Unlike entry settings,
        // the name is persisted right away.
        this.profileNameField.method_1863(textValue -> {
            this.profile().customName = textValue == null ? "" : textValue.trim();
            this.profile().refreshResolvedName(this.config.activeProfile);
            this.updateProfileButtonLabels();
            this.pushPreviewConfig();
            this.persistImmediateUiState();
        });
        this.method_37063(this.profileNameField);

        this.buttonNameField = new class_342(this.field_22793, right, 24, 190, 20, class_2561.method_43470("Button Name"));
        this.buttonNameField.method_1880(60);
        this.buttonNameField.method_47404(class_2561.method_43470("rename button here"));
        this.buttonNameField.method_1852(this.selected.customLabel == null ? "" : this.selected.customLabel);
        // Label edits go into the draft and working config and are then persisted on their own;
        // the entry's other unsaved settings stay unsaved.
        this.buttonNameField.method_1863(textValue -> {
            this.selected.customLabel = textValue == null ? "" : textValue.trim();
            this.selected.refreshResolvedLabel();
            this.applySelectedToWorkingConfig();
            this.pushPreviewConfig();
            this.updateSelectedEntryButtonLabel();
            this.persistImmediateUiState();
        });
        this.method_37063(this.buttonNameField);

        this.itemIdField = new class_342(this.field_22793, right, 86, 166, 20, class_2561.method_43471("screen.bunnybergsscabbard.item_id"));
        this.itemIdField.method_1880(120);
        this.itemIdField.method_1852(this.selected.itemId);
        // Both settings follow EXACT mode and refresh because the Mode button rebuilds the screen.
        this.itemIdField.method_1888(this.selected.sourceMode == ItemSourceMode.EXACT);
        this.itemIdField.method_1862(this.selected.sourceMode == ItemSourceMode.EXACT);
        // Each keystroke updates the draft, its label, the working config and the preview; nothing
        // reaches disk until Save.
        this.itemIdField.method_1863(text -> {
            this.selected.itemId = text.trim();
            this.updateLabelFromItemId();
            this.applySelectedToWorkingConfig();
            this.pushPreviewConfig();
        });
        this.method_37063(this.itemIdField);

        // The category cycle button exists only in HOTBAR_MATCH mode for non-quiver entries, and
        // it occupies the same spot as the item ID field.
        if (this.selected.sourceMode == ItemSourceMode.HOTBAR_MATCH && !ItemLookup.isQuiverEntry(this.selected)) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Hotbar Match: " + this.readable(this.selected.hotbarCategory)), btn -> {
                        this.selected.hotbarCategory = this.selected.hotbarCategory.next();
                        this.updateLabelFromItemId();
                        this.applySelectedToWorkingConfig();
                        this.pushPreviewConfig();
                        this.method_25426();
                    })
                .method_46434(right, 86, 166, 20)
                .method_46431());
        }
        this.method_37063(this.helpButton(right + 170, 86, HelpTopic.SOURCE));

        // The rebuild recolours both this toggle and the entry's button text.
        this.method_37063(class_4185.method_46430(this.enabledText(this.selected.enabled), btn -> {
                    this.selected.enabled = !this.selected.enabled;
                    this.applySelectedToWorkingConfig();
                    this.pushPreviewConfig();
                    this.method_25426();
                })
            .method_46434(right, 116, 190, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Inventory: " + this.readable(this.selected.inventorySearchScope)), btn -> {
                    this.selected.inventorySearchScope = this.selected.inventorySearchScope.next();
                    this.applySelectedToWorkingConfig();
                    this.pushPreviewConfig();
                    this.method_25426();
                })
            .method_46434(right, 176, 166, 20)
            .method_46431());
        this.method_37063(this.helpButton(right + 170, 176, HelpTopic.INVENTORY));

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Attachment: " + this.readable(this.selected.attachmentPoint)), btn -> {
                this.selected.attachmentPoint = this.selected.attachmentPoint.next();
                this.applySelectedToWorkingConfig();
                this.pushPreviewConfig();
                this.method_25426();
            })
            .method_46434(right, 146, 190, 20)
            .method_46431());

        // Rows are 24 pixels apart with 6-pixel gaps between groups: X, Y and Z at 210, 234 and
        // 258, the angles at 288, 312 and 336, and Scale at 366. Offsets and scale show two
        // decimals, angles one.
        int y = 210;
        y = this.addSliderRow(right, y, "X", -1.5f, 1.5f, () -> this.selected.offsetX, v -> this.selected.offsetX = v, true);
        y = this.addSliderRow(right, y, "Y", -1.5f, 1.5f, () -> this.selected.offsetY, v -> this.selected.offsetY = v, true);
        y = this.addSliderRow(right, y, "Z", -1.5f, 1.5f, () -> this.selected.offsetZ, v -> this.selected.offsetZ = v, true);
        y += 6;
        y = this.addSliderRow(right, y, "Pitch", -180f, 180f, () -> this.selected.pitch, v -> this.selected.pitch = v, false);
        y = this.addSliderRow(right, y, "Yaw", -180f, 180f, () -> this.selected.yaw, v -> this.selected.yaw = v, false);
        y = this.addSliderRow(right, y, "Roll", -180f, 180f, () -> this.selected.roll, v -> this.selected.roll = v, false);
        y += 6;
        this.addSliderRow(right, y, "Scale", 0.1f, 3.0f, () -> this.selected.scale, v -> this.selected.scale = v, true);
    }

    /**
     * selectedIndex must be within the active profile's entries, because List.get throws
     * otherwise.
     */
    private void loadSelectedDraft() {
        this.selected = this.profile().entries.get(this.selectedIndex).copy();
    }

    /**
     * A fresh copy is stored so that later draft edits stay out of the working config until this
     * is called again.
     */
    private void applySelectedToWorkingConfig() {
        this.profile().entries.set(this.selectedIndex, this.selected.copy());
        this.config.selectedEntryIndex = this.selectedIndex;
    }

    /**
     * Passes the working config object itself, making every unsaved edit visible in the live
     * preview.
     */
    private void pushPreviewConfig() {
        ConfigManager.replace(this.config);
    }

    /**
     * Copies only the active profile, the selected index, profile names and entry labels into
     * savedConfig, leaving other entry edits unsaved. Only indexes present in both configs are
     * touched.
     */
    private void persistImmediateUiState() {
        this.savedConfig.activeProfile = this.config.activeProfile;
        this.savedConfig.selectedEntryIndex = this.config.selectedEntryIndex;

        for (int profileIndex = 0; profileIndex < Math.min(this.savedConfig.profiles.size(), this.config.profiles.size()); profileIndex++) {
            ProfileConfig savedProfile = this.savedConfig.profiles.get(profileIndex);
            ProfileConfig workingProfile = this.config.profiles.get(profileIndex);
            savedProfile.customName = workingProfile.customName;
            savedProfile.refreshResolvedName(profileIndex);
            for (int entryIndex = 0; entryIndex < Math.min(savedProfile.entries.size(), workingProfile.entries.size()); entryIndex++) {
                ItemDisplayEntry savedEntry = savedProfile.entries.get(entryIndex);
                ItemDisplayEntry workingEntry = workingProfile.entries.get(entryIndex);
                savedEntry.customLabel = workingEntry.customLabel;
                savedEntry.refreshResolvedLabel();
            }
        }

        // savedConfig is made current before ConfigManager.save runs and the working copy is put
        // back afterwards. This order makes the save run while savedConfig is current and restores
        // the preview.
        ConfigManager.replace(this.savedConfig);
        ConfigManager.save();
        ConfigManager.replace(this.config);
    }

    /**
     * Profiles are copied rather than shared, so later edits to the working config cannot change
     * savedConfig. The index is clamped against the restored profile. The draft is not reloaded
     * here; discardCurrentDraft does that.
     */
    private void restoreWorkingConfigFromSaved() {
        this.config.activeProfile = this.savedConfig.activeProfile;
        this.config.selectedEntryIndex = this.savedConfig.selectedEntryIndex;
        this.config.profiles.clear();
        for (ProfileConfig profile : this.savedConfig.profiles) {
            this.config.profiles.add(profile.copy());
        }
        this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, this.config.activeProfile().entries.size() - 1));
    }

    /**
     * Drops unsaved entry edits in every profile, not just the selected entry, and makes the live
     * config match the saved state again.
     */
    private void discardCurrentDraft() {
        this.restoreWorkingConfigFromSaved();
        this.loadSelectedDraft();
        this.applySelectedToWorkingConfig();
        this.pushPreviewConfig();
    }

    /**
     * The draft is applied first so the save includes edits still in `selected`. Working profiles
     * are copied into savedConfig, persisted, then copied back, so afterwards the two configs are
     * equal but share no objects. The final rebuild refreshes every label.
     */
    private void saveCurrentChanges() {
        this.applySelectedToWorkingConfig();
        this.savedConfig.activeProfile = this.config.activeProfile;
        this.savedConfig.selectedEntryIndex = this.selectedIndex;
        this.savedConfig.profiles.clear();
        for (ProfileConfig profile : this.config.profiles) {
            this.savedConfig.profiles.add(profile.copy());
        }
        ConfigManager.replace(this.savedConfig);
        ConfigManager.save();
        this.config.activeProfile = this.savedConfig.activeProfile;
        this.config.selectedEntryIndex = this.savedConfig.selectedEntryIndex;
        this.config.profiles.clear();
        for (ProfileConfig profile : this.savedConfig.profiles) {
            this.config.profiles.add(profile.copy());
        }
        this.loadSelectedDraft();
        this.pushPreviewConfig();
        this.method_25426();
    }

    /**
     * Uses the default reset title and button texts, and no cancel action.
     */
    private void confirmReset(String message, Runnable onConfirm) {
        this.confirmReset(
            class_2561.method_43470("Confirm Reset"),
            class_2561.method_43470(message),
            class_2561.method_43470("Confirm"),
            class_2561.method_43470("Cancel"),
            onConfirm,
            null
        );
    }

    private void confirmReset(class_2561 title, class_2561 message, class_2561 confirmText, class_2561 cancelText, Runnable onConfirm) {
        this.confirmReset(title, message, confirmText, cancelText, onConfirm, null);
    }

    /**
     * Stores the texts and actions and relabels and shows the existing dialog buttons. The null
     * checks cover calls made before method_25426 has first built them.
     */
    private void confirmReset(class_2561 title, class_2561 message, class_2561 confirmText, class_2561 cancelText, Runnable onConfirm, Runnable onCancel) {
        this.showConfirmDialog = true;
        this.confirmDialogTitle = title;
        this.confirmPrompt = message;
        this.confirmDialogConfirmText = confirmText;
        this.confirmDialogCancelText = cancelText;
        this.confirmAction = onConfirm;
        this.cancelAction = onCancel;
        if (this.confirmDialogConfirmButton != null) {
            this.confirmDialogConfirmButton.method_25355(this.confirmDialogConfirmText);
            this.confirmDialogConfirmButton.field_22764 = true;
            this.confirmDialogConfirmButton.field_22763 = true;
        }
        if (this.confirmDialogCancelButton != null) {
            this.confirmDialogCancelButton.method_25355(this.confirmDialogCancelText);
            this.confirmDialogCancelButton.field_22764 = true;
            this.confirmDialogCancelButton.field_22763 = true;
        }
    }

    /**
     * Puts the default texts back and clears both actions, so an old prompt cannot leak into the
     * next dialog.
     */
    private void closeConfirmDialog() {
        this.showConfirmDialog = false;
        this.confirmDialogTitle = class_2561.method_43470("Confirm Reset");
        this.confirmPrompt = class_2561.method_43473();
        this.confirmDialogConfirmText = class_2561.method_43470("Confirm");
        this.confirmDialogCancelText = class_2561.method_43470("Cancel");
        this.confirmAction = null;
        this.cancelAction = null;
        if (this.confirmDialogConfirmButton != null) {
            this.confirmDialogConfirmButton.field_22764 = false;
            this.confirmDialogConfirmButton.field_22763 = false;
        }
        if (this.confirmDialogCancelButton != null) {
            this.confirmDialogCancelButton.field_22764 = false;
            this.confirmDialogCancelButton.field_22763 = false;
        }
    }

    /**
     * Replaces every profile with the defaults and selects the default entry. saveCurrentChanges
     * then writes the result to disk right away, without the Save button.
     */
    private void resetGlobal() {
        StudioConfig defaults = StudioConfig.createDefault();
        this.config.activeProfile = defaults.activeProfile;
        this.config.selectedEntryIndex = defaults.selectedEntryIndex;
        this.config.profiles.clear();
        for (ProfileConfig profile : defaults.profiles) {
            this.config.profiles.add(profile.copy());
        }
        this.selectedIndex = Math.max(0, this.config.selectedEntryIndex);
        this.loadSelectedDraft();
        this.applySelectedToWorkingConfig();
        this.pushPreviewConfig();
        this.saveCurrentChanges();
    }

    /**
     * Only the active profile is replaced, so the defaults must contain a profile at that index.
     * The selection is clamped in case the default profile has fewer entries.
     */
    private void resetProfile() {
        StudioConfig defaults = StudioConfig.createDefault();
        this.config.profiles.set(this.config.activeProfile, defaults.profiles.get(this.config.activeProfile).copy());
        this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, this.profile().entries.size() - 1));
        this.config.selectedEntryIndex = this.selectedIndex;
        this.loadSelectedDraft();
        this.applySelectedToWorkingConfig();
        this.pushPreviewConfig();
        this.saveCurrentChanges();
    }

    /**
     * Only the draft is replaced by the default entry at the same profile and index; the save then
     * persists it together with any other unsaved edits in the working config.
     */
    private void resetButton() {
        StudioConfig defaults = StudioConfig.createDefault();
        this.selected = defaults.profiles.get(this.config.activeProfile).entries.get(this.selectedIndex).copy();
        this.applySelectedToWorkingConfig();
        this.pushPreviewConfig();
        this.saveCurrentChanges();
    }

    /**
     * Clicking the help button whose topic is already shown hides it; clicking another topic
     * switches the popup.
     */
    private class_4185 helpButton(int x, int y, HelpTopic topic) {
        return class_4185.method_46430(class_2561.method_43470("(?)").method_27692(class_124.field_1054), btn ->
                this.activeHelp = this.activeHelp == topic ? HelpTopic.NONE : topic
        ).method_46434(x, y, 20, 20).method_46431();
    }

    /**
     * Builds one row with an inert label, a slider at x+48 and a text field at x+156, and returns
     * the y for the next row. The one-element array gives both lambdas a shared mutable flag.
     * While it is set, a change coming from one control is not fed back through the other.
     */
    private int addSliderRow(int x, int y, String label, float min, float max, Supplier<Float> getter, Consumer<Float> setter, boolean decimals) {
        class_4185 labelButton = class_4185.method_46430(class_2561.method_43470(label), btn -> {
                })
            .method_46434(x, y, 44, 20)
            .method_46431();
        // With an empty handler and field_22763 false, this button only shows the row's name.
        labelButton.field_22763 = false;
        this.method_37063(labelButton);

        final boolean[] syncing = {false};
        // Slider moves write the value straight to the draft and preview it; the slider itself
        // then mirrors the value into the text field.
        NumericSliderWidget slider = new NumericSliderWidget(x + 48, y, 102, 20, min, max, getter.get(), decimals, value -> {
            if (syncing[0]) return;
            syncing[0] = true;
            try {
                setter.accept(value);
                this.applySelectedToWorkingConfig();
                this.pushPreviewConfig();
            } finally {
                syncing[0] = false;
            }
        });
        this.method_37063(slider);

        class_342 field = new class_342(this.field_22793, x + 156, y, 68, 20, class_2561.method_43470(label));
        field.method_1880(16);
        field.method_1852(this.formatValue(getter.get(), decimals));
        field.method_1863(text -> {
            // Blank text, a lone "-" or a lone "." is skipped so a number can be typed one
            // character at a time without being rejected.
            if (syncing[0] || text == null || text.isBlank() || text.equals("-") || text.equals(".")) return;
            try {
                float value = Float.parseFloat(text);
                // Typed values are clamped to the slider's range. "5" on the X row becomes 1.5,
                // although the field still shows "5".
                value = Math.max(min, Math.min(max, value));
                syncing[0] = true;
                try {
                    setter.accept(value);
                    this.applySelectedToWorkingConfig();
                    this.pushPreviewConfig();
                    // Moves the slider and its shown value; the field keeps the typed text.
                    slider.setFromExternal(value);
                } finally {
                    syncing[0] = false;
                }
            } catch (NumberFormatException ignored) {
            }
        });
        this.numericFields.add(field);
        this.method_37063(field);
        // Links the field after both widgets exist, so slider drags can update it; the field's
        // text is also rewritten with the slider's formatted value.
        slider.setField(field, decimals);

        return y + 24;
    }

    /**
     * Rows built with decimals true get two places and the others one, matching what the slider
     * shows.
     */
    private String formatValue(float value, boolean decimals) {
        return decimals ? TWO_DEC.format(value) : ONE_DEC.format(value);
    }

    /**
     * Recomputes the draft's resolved label and relabels its button without a rebuild.
     */
    private void updateLabelFromItemId() {
        this.selected.refreshResolvedLabel();
        this.updateSelectedEntryButtonLabel();
    }

    /**
     * Skips the update when no button was built for the current index.
     */
    private void updateSelectedEntryButtonLabel() {
        if (this.selectedIndex < this.entryButtons.size()) {
            this.entryButtons.get(this.selectedIndex).method_25355(this.entryButtonText(this.selectedIndex, this.selected, true));
        }
    }

    /**
     * Bounded by both lists, since at most four profile buttons are built.
     */
    private void updateProfileButtonLabels() {
        for (int i = 0; i < this.profileButtons.size() && i < this.config.profiles.size(); i++) {
            this.profileButtons.get(i).method_25355(this.profileButtonText(i));
        }
    }

    /**
     * Profiles are paired 0 with 2 and 1 with 3. Any other active index is clamped into range, and
     * when that equals the active index nothing happens. The copy is only previewed; saving is
     * left to the Save button, and hasUnsavedSlotChanges reports it until then.
     */
    private void copyToOtherProfile() {
        this.applySelectedToWorkingConfig();
        int target = switch (this.config.activeProfile) {
            case 0 -> 2;
            case 1 -> 3;
            case 2 -> 0;
            case 3 -> 1;
            default -> Math.max(0, Math.min(this.config.profiles.size() - 1, this.config.activeProfile));
        };
        // With profile 1 active and only 2 profiles, the target 3 is out of range and the method
        // returns.
        if (target == this.config.activeProfile || target >= this.config.profiles.size()) {
            return;
        }
        this.config.profiles.set(target, this.profile().copy());
        // The copied profile loses its custom name, so refreshResolvedName gives it the name
        // resolved for its own index.
        this.config.profiles.get(target).customName = "";
        this.config.profiles.get(target).refreshResolvedName(target);
        this.pushPreviewConfig();
        this.method_25426();
    }

    private ProfileConfig profile() {
        return this.config.activeProfile();
    }

    /**
     * Places the profile grid 96 pixels below the last entry, just under the reset buttons, and
     * caps it at 96 above the bottom. With 4 entries on a 300-pixel-high screen the result is
     * min(204, 216), which is 204.
     */
    private int profileButtonsY() {
        return Math.min(this.field_22790 - 96, 24 + this.profile().entries.size() * 24 + 96);
    }

    /**
     * Switching always lands on entry 0 and clears the help popup. persistImmediateUiState writes
     * the new active profile to disk even when entry edits stay unsaved.
     */
    private void switchToProfile(int profileIndex) {
        if (profileIndex < 0 || profileIndex >= this.config.profiles.size()) {
            return;
        }
        if (this.hasUnsavedSlotChanges()) {
            this.confirmReset(
                class_2561.method_43470("Save changes?"),
                class_2561.method_43470("Save changes?"),
                class_2561.method_43470("Yes"),
                class_2561.method_43470("No"),
                () -> {
                    // "Yes" saves first, so the discard that follows restores the just-saved state
                    // instead of losing the edits.
                    this.saveCurrentChanges();
                    this.discardCurrentDraft();
                    this.config.activeProfile = profileIndex;
                    this.selectedIndex = 0;
                    this.config.selectedEntryIndex = 0;
                    this.loadSelectedDraft();
                    this.applySelectedToWorkingConfig();
                    this.pushPreviewConfig();
                    this.persistImmediateUiState();
                    this.activeHelp = HelpTopic.NONE;
                    this.method_25426();
                },
                () -> {
                    // "No" drops every unsaved entry edit before switching.
                    this.discardCurrentDraft();
                    this.config.activeProfile = profileIndex;
                    this.selectedIndex = 0;
                    this.config.selectedEntryIndex = 0;
                    this.loadSelectedDraft();
                    this.applySelectedToWorkingConfig();
                    this.pushPreviewConfig();
                    this.persistImmediateUiState();
                    this.activeHelp = HelpTopic.NONE;
                    this.method_25426();
                }
            );
            return;
        }
        this.discardCurrentDraft();
        this.config.activeProfile = profileIndex;
        this.selectedIndex = 0;
        this.config.selectedEntryIndex = 0;
        this.loadSelectedDraft();
        this.applySelectedToWorkingConfig();
        this.pushPreviewConfig();
        this.persistImmediateUiState();
        this.activeHelp = HelpTopic.NONE;
        this.method_25426();
    }

    /**
     * Works like switchToProfile but keeps the profile; the new selection is not persisted until
     * something else saves.
     */
    private void requestEntrySelection(int index) {
        if (index < 0 || index >= this.profile().entries.size() || index == this.selectedIndex) {
            return;
        }
        if (this.hasUnsavedSlotChanges()) {
            this.confirmReset(
                class_2561.method_43470("Save changes?"),
                class_2561.method_43470("Save changes?"),
                class_2561.method_43470("Yes"),
                class_2561.method_43470("No"),
                () -> {
                    // After saving, discardCurrentDraft reloads from the saved state, so the edits
                    // survive the switch.
                    this.saveCurrentChanges();
                    this.discardCurrentDraft();
                    this.selectedIndex = index;
                    this.config.selectedEntryIndex = this.selectedIndex;
                    this.loadSelectedDraft();
                    this.applySelectedToWorkingConfig();
                    this.pushPreviewConfig();
                    this.activeHelp = HelpTopic.NONE;
                    this.method_25426();
                },
                () -> {
                    this.discardCurrentDraft();
                    this.selectedIndex = index;
                    this.config.selectedEntryIndex = this.selectedIndex;
                    this.loadSelectedDraft();
                    this.applySelectedToWorkingConfig();
                    this.pushPreviewConfig();
                    this.activeHelp = HelpTopic.NONE;
                    this.method_25426();
                }
            );
            return;
        }
        this.discardCurrentDraft();
        this.selectedIndex = index;
        this.config.selectedEntryIndex = this.selectedIndex;
        this.loadSelectedDraft();
        this.applySelectedToWorkingConfig();
        this.pushPreviewConfig();
        this.activeHelp = HelpTopic.NONE;
        this.method_25426();
    }

    /**
     * The colour is chosen from the same flag as the text.
     */
    private class_5250 enabledText(boolean enabled) {
        return class_2561.method_43470(enabled ? "Enabled: ON" : "Enabled: OFF")
            .method_10862(class_2583.field_24360.method_36139(enabled ? 0x39FF14 : 0xFF3131));
    }

    /**
     * The active profile's name is wrapped in brackets, so "Main" shows as "[Main]", and gets its
     * own colour.
     */
    private class_5250 profileButtonText(int profileIndex) {
        boolean active = this.config.activeProfile == profileIndex;
        String label = this.config.profiles.get(profileIndex).name;
        if (active) {
            label = "[" + label + "]";
        }
        return class_2561.method_43470(label).method_10862(class_2583.field_24360.method_36139(active ? 0x39FF14 : 0xFFFFFF));
    }

    private class_5250 entryButtonText(int index, ItemDisplayEntry entry, boolean selected) {
        // Numbering is one-based: index 2 with label "Bow" shows "3: Bow", or "> 3: Bow <" when
        // selected.
        String label = (index + 1) + ": " + entry.label;
        if (selected) {
            label = "> " + label + " <";
        }
        // The selected entry always takes the enabled colour; only unselected disabled entries get
        // the other one.
        int color = selected ? 0x39FF14 : entry.enabled ? 0x39FF14 : 0xFF3131;
        return class_2561.method_43470(label).method_10862(class_2583.field_24360.method_36139(color));
    }

    private String readable(ItemSourceMode mode) {
        // Any mode other than EXACT is shown as "Hotbar Match".
        return mode == ItemSourceMode.EXACT ? "Exact Item" : "Hotbar Match";
    }

    private String readable(HotbarMatchCategory category) {
        // Lower-cases the constant name, turns underscores into spaces and capitalizes the first
        // letter, so a name shaped like HOTBAR_ONLY would read "Hotbar only".
        String raw = category.name().toLowerCase(Locale.ROOT).replace('_', ' ');
        return Character.toUpperCase(raw.charAt(0)) + raw.substring(1);
    }

    private String readable(AttachmentPoint point) {
        String raw = point.name().toLowerCase(Locale.ROOT).replace('_', ' ');
        return Character.toUpperCase(raw.charAt(0)) + raw.substring(1);
    }

    private String readable(InventorySearchScope scope) {
        // The switch expression has no default, so every constant needs its own case here.
        return switch (scope) {
            case HOTBAR_ONLY -> "Hotbar Only";
            case INVENTORY_ONLY -> "Inventory Only";
            case BOTH -> "Both";
        };
    }

    /**
     * The empty body means the inherited version of this method does nothing on this screen.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * The inherited call draws the widgets first; the panels, texts, help popup and dialog follow
     * in that order, so the dialog ends up on top of everything.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // The two translucent panels sit behind the left column (x 8 to 184) and the right
        // controls (last 244 pixels).
        context.method_25294(8, 8, 184, this.field_22790 - 8, 0x55101010);
        context.method_25294(this.field_22789 - 244, 8, this.field_22789 - 8, this.field_22790 - 8, 0x55101010);
        context.method_51439(this.field_22793, this.field_22785, 18, 8, 0xFFFFFF, true);
        // Sits 20 pixels above the profile grid, so it moves with profileButtonsY.
        context.method_51439(this.field_22793, class_2561.method_43470("Active Set: " + this.profile().name), 18, this.profileButtonsY() - 20, 0xD0D0D0, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Button Name Override"), this.field_22789 - 236, 12, 0xFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43470(this.selected.sourceMode == ItemSourceMode.EXACT ? "Exact Item ID" : "Hotbar Category"), this.field_22789 - 236, 42, 0xFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Profile Name Override"), 18, this.profileButtonsY() + 98, 0xD0D0D0, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Selected: " + this.selected.label), this.field_22789 - 236, this.field_22790 - 62, 0xD0D0D0, false);

        context.method_51439(this.field_22793, class_2561.method_43470("Profile selection and renames save automatically. Use Save for entry config edits."), 18, this.field_22790 - 16, 0xD0D0D0, false);

        // Only quiver entries get this note.
        if (ItemLookup.isQuiverEntry(this.selected)) {
            context.method_51439(this.field_22793, class_2561.method_43470("Special: quiver uses a built-in pouch render and shows arrows when found in inventory."), 200, 24, 0xFFD090, false);
        }

        this.drawHelpPopup(context);
        this.drawConfirmDialog(context);
    }

    /**
     * Draws only while showConfirmDialog is set, using the same centred 260 by 90 box as
     * method_25426.
     */
    private void drawConfirmDialog(class_332 context) {
        if (!this.showConfirmDialog) {
            return;
        }

        int boxWidth = 260;
        int boxHeight = 90;
        int left = (this.field_22789 - boxWidth) / 2;
        int top = (this.field_22790 - boxHeight) / 2;
        int right = left + boxWidth;
        int bottom = top + boxHeight;

        // A translucent layer over the whole screen sits behind the box.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
        context.method_25294(left, top, right, bottom, 0xDD101010);
        
        int borderColor = 0xFFFFFFFF;
        context.method_25294(left, top, right, top + 1, borderColor);
        context.method_25294(left, bottom - 1, right, bottom, borderColor);
        context.method_25294(left, top, left + 1, bottom, borderColor);
        context.method_25294(right - 1, top, right, bottom, borderColor);

        String title = this.confirmDialogTitle == null ? "" : this.confirmDialogTitle.getString();
        String message = this.confirmPrompt == null ? "" : this.confirmPrompt.getString();

        // A blank title falls back to "Save changes?", and a blank message falls back to the
        // title.
        if (title.isBlank()) {
            title = "Save changes?";
        }
        if (message.isBlank()) {
            message = title;
        }

        class_2561 titleText = class_2561.method_43470(title);
        class_2561 messageText = class_2561.method_43470(message);

        // Identical title and message, as the "Save changes?" prompts pass, give one centred line
        // at top+22. The reset prompts differ and get the title at top+12 and the message at
        // top+28.
        if (title.equals(message)) {
            int textX = left + (boxWidth - this.field_22793.method_27525(titleText)) / 2;
            context.method_51439(this.field_22793, titleText, textX, top + 22, 0xFFFFFFFF, true);
        } else {
            int titleX = left + (boxWidth - this.field_22793.method_27525(titleText)) / 2;
            int messageX = left + (boxWidth - this.field_22793.method_27525(messageText)) / 2;
            context.method_51439(this.field_22793, titleText, titleX, top + 12, 0xFFFFFFFF, true);
            context.method_51439(this.field_22793, messageText, messageX, top + 28, 0xFFFFFFFF, true);
        }

        // The dialog buttons are drawn again after the overlay because the inherited render drew
        // them before it. The mouse position of 0,0 is what these calls are given.
        if (this.confirmDialogConfirmButton != null) {
            this.confirmDialogConfirmButton.method_25394(context, 0, 0, 0.0f);
        }
        if (this.confirmDialogCancelButton != null) {
            this.confirmDialogCancelButton.method_25394(context, 0, 0, 0.0f);
        }
    }

    /**
     * MODE and SOURCE share the same two lines. The popup is the widest line plus 12 pixels wide
     * and 12 plus 12 per line tall (36 for two lines). It is drawn level with its help button, 8
     * pixels left of the right panel.
     */
    private void drawHelpPopup(class_332 context) {
        if (this.activeHelp == HelpTopic.NONE) {
            return;
        }
        List<String> lines = switch (this.activeHelp) {
            case MODE, SOURCE -> List.of(
                "Hotbar match: Selects the leftmost item type",
                "Exact item: Looks for exact item ID"
            );
            case INVENTORY -> List.of(
                "Scans hotbar, inventory or both for the item and displays it"
            );
            default -> List.of();
        };

        int popupWidth = 0;
        for (String line : lines) {
            popupWidth = Math.max(popupWidth, this.field_22793.method_1727(line));
        }
        popupWidth += 12;

        int popupY = switch (this.activeHelp) {
            case MODE -> 56;
            case SOURCE -> 86;
            case INVENTORY -> 176;
            default -> 56;
        };
        int popupX = this.field_22789 - 244 - popupWidth - 8;

        int popupHeight = 12 + lines.size() * 12;
        context.method_25294(popupX, popupY, popupX + popupWidth, popupY + popupHeight, 0xE0101010);
        int borderColor = 0xFF808080;
        context.method_25294(popupX, popupY, popupX + popupWidth, popupY + 1, borderColor);
        context.method_25294(popupX, popupY + popupHeight - 1, popupX + popupWidth, popupY + popupHeight, borderColor);
        context.method_25294(popupX, popupY, popupX + 1, popupY + popupHeight, borderColor);
        context.method_25294(popupX + popupWidth - 1, popupY, popupX + popupWidth, popupY + popupHeight, borderColor);

        int textY = popupY + 6;
        for (String line : lines) {
            context.method_51439(this.field_22793, class_2561.method_43470(line), popupX + 6, textY, 0xFFFFFFFF, true);
            textY += 12;
        }
    }

    /**
     * Checks every entry in every profile, not only the selected one. A different number of
     * profiles or entries counts as a change.
     */
    private boolean hasUnsavedSlotChanges() {
        if (this.savedConfig.profiles.size() != this.config.profiles.size()) {
            return true;
        }
        for (int profileIndex = 0; profileIndex < this.config.profiles.size(); profileIndex++) {
            ProfileConfig workingProfile = this.config.profiles.get(profileIndex);
            ProfileConfig savedProfile = this.savedConfig.profiles.get(profileIndex);
            if (workingProfile.entries.size() != savedProfile.entries.size()) {
                return true;
            }
            for (int entryIndex = 0; entryIndex < workingProfile.entries.size(); entryIndex++) {
                if (this.hasSlotConfigChanges(workingProfile.entries.get(entryIndex), savedProfile.entries.get(entryIndex))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Names and labels are left out because they are persisted as soon as they are typed.
     * Float.compare, unlike ==, treats two NaN values as equal and tells 0.0 from -0.0.
     */
    private boolean hasSlotConfigChanges(ItemDisplayEntry workingEntry, ItemDisplayEntry savedEntry) {
        return workingEntry.enabled != savedEntry.enabled
            || !this.safeEquals(workingEntry.itemId, savedEntry.itemId)
            || workingEntry.sourceMode != savedEntry.sourceMode
            || workingEntry.hotbarCategory != savedEntry.hotbarCategory
            || workingEntry.inventorySearchScope != savedEntry.inventorySearchScope
            || workingEntry.attachmentPoint != savedEntry.attachmentPoint
            || Float.compare(workingEntry.offsetX, savedEntry.offsetX) != 0
            || Float.compare(workingEntry.offsetY, savedEntry.offsetY) != 0
            || Float.compare(workingEntry.offsetZ, savedEntry.offsetZ) != 0
            || Float.compare(workingEntry.pitch, savedEntry.pitch) != 0
            || Float.compare(workingEntry.yaw, savedEntry.yaw) != 0
            || Float.compare(workingEntry.roll, savedEntry.roll) != 0
            || Float.compare(workingEntry.scale, savedEntry.scale) != 0;
    }

    /**
     * Treats two nulls as equal and a null against a string as different.
     */
    private boolean safeEquals(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * An open dialog is closed first. Otherwise unsaved entry edits trigger a prompt, and either
     * answer ends on the parent screen. With no edits the draft is still discarded, so the live
     * config matches the saved state when the editor closes.
     */
    @Override
    public void method_25419() {
        if (this.showConfirmDialog) {
            this.closeConfirmDialog();
        } else if (this.hasUnsavedSlotChanges()) {
            this.confirmReset(
                class_2561.method_43470("Save changes?"),
                class_2561.method_43470("Save changes?"),
                class_2561.method_43470("Yes"),
                class_2561.method_43470("No"),
                () -> {
                    this.saveCurrentChanges();
                    this.field_22787.method_1507(this.parent);
                },
                () -> {
                    this.discardCurrentDraft();
                    this.field_22787.method_1507(this.parent);
                }
            );
        } else {
            this.discardCurrentDraft();
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        // Key bindings are not polled while a screen is open, so the editor key is checked here and
        // closes the editor like Escape; every other key keeps the screen's default handling.
        if (BunnybergsScabbardClient.isOpenEditorKey(keyInput)) {
            this.method_25419();
            return true;
        }
        return super.method_25404(keyInput);
    }

    /**
     * NONE means no popup; each other value names the help button whose popup is showing.
     */
    @Environment(EnvType.CLIENT)
    private enum HelpTopic {
        NONE,
        MODE,
        SOURCE,
        INVENTORY
    }

    /**
     * Keeps its position in field_22753 as a fraction of [min, max] and converts to and from the
     * real value. For Pitch (-180 to 180), 90 is stored as 0.75.
     */
    @Environment(EnvType.CLIENT)
    private static class NumericSliderWidget extends class_357 {
        private final float min;
        private final float max;
        private final boolean decimals;
        private final Consumer<Float> onChange;
        private class_342 field;

        /**
         * The starting value is normalized before the superclass gets it. method_25346 then writes
         * the formatted value as the slider's text.
         */
        NumericSliderWidget(int x, int y, int width, int height, float min, float max, float value, boolean decimals, Consumer<Float> onChange) {
            super(x, y, width, height, class_2561.method_43470(""), normalize(value, min, max));
            this.min = min;
            this.max = max;
            this.decimals = decimals;
            this.onChange = onChange;
            this.method_25346();
        }

        /**
         * Links the text field and writes the slider's current value into it, formatted with the
         * given flag.
         */
        void setField(class_342 field, boolean decimals) {
            this.field = field;
            this.syncField(decimals ? TWO_DEC.format(this.getActualValue()) : ONE_DEC.format(this.getActualValue()));
        }

        /**
         * Moves the slider and its text without calling method_25344, so onChange does not fire
         * and the value does not loop back into the setter. Callers clamp first, keeping the
         * fraction within 0 to 1.
         */
        void setFromExternal(float actualValue) {
            this.field_22753 = normalize(actualValue, this.min, this.max);
            this.method_25346();
        }

        /**
         * Maps the fraction back: 0.75 on the -180 to 180 range gives -180 + 360 * 0.75, which is
         * 90.
         */
        private float getActualValue() {
            return (float) (this.min + (this.max - this.min) * this.field_22753);
        }

        /**
         * Leaves the field alone when it already shows this text.
         */
        private void syncField(String text) {
            if (this.field != null && !this.field.method_1882().equals(text)) {
                this.field.method_1852(text);
            }
        }

        /**
         * A range with max not above min maps to 0 instead of dividing by zero or a negative span.
         */
        private static double normalize(float value, float min, float max) {
            if (max <= min) {
                return 0.0;
            }
            return (double) (value - min) / (max - min);
        }

        @Override
        protected void method_25346() {
            float actual = this.getActualValue();
            this.method_25355(class_2561.method_43470(this.decimals ? TWO_DEC.format(actual) : ONE_DEC.format(actual)));
        }

        /**
         * Sends the new real value to the row's handler and then mirrors it into the linked field,
         * which is how slider drags reach the text box.
         */
        @Override
        protected void method_25344() {
            float actual = this.getActualValue();
            this.onChange.accept(actual);
            this.syncField(this.decimals ? TWO_DEC.format(actual) : ONE_DEC.format(actual));
        }
    }
}
