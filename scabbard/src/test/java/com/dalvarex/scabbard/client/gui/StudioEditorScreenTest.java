/*
 * Drives the editor only through client input: key presses, clicks at the centres of visible
 * widgets found by their message text, and typing into focused text fields. It then compares the
 * live preview in ConfigManager, the JSON on disk and the text drawn by renderScreen. Each test
 * starts from defaults written to disk, with the editor opened by F7 and a tick, and clears the
 * screen afterwards. Slot edits reach disk only through Save, Yes or a reset confirm, while
 * profile switches and the name fields save at once; most assertions test exactly that split.
 */
package com.dalvarex.scabbard.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvarex.scabbard.TestGame;
import com.dalvarex.scabbard.client.config.AttachmentPoint;
import com.dalvarex.scabbard.client.config.ConfigManager;
import com.dalvarex.scabbard.client.config.HotbarMatchCategory;
import com.dalvarex.scabbard.client.config.InventorySearchScope;
import com.dalvarex.scabbard.client.config.ItemDisplayEntry;
import com.dalvarex.scabbard.client.config.ItemSourceMode;
import com.dalvarex.scabbard.client.config.StudioConfig;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_437;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The editor as the client drives it: key presses, clicks at widget positions and typing. */
class StudioEditorScreenTest {
	private static final int F7 = 296;
	/**
	 * Key code that closes the editor, just as a second F7 does.
	 */
	private static final int ESCAPE = 256;
	private static Path file;
	private final class_310 client = class_310.method_1551();

	@BeforeAll
	static void start() throws Exception {
		file = TestGame.start().resolve("bunnybergsscabbard.json");
	}

	@BeforeEach
	void openEditor() {
		// Writing defaults to disk before every test means onDisk always has a file to read, and
		// no earlier test's saves leak in.
		ConfigManager.resetToDefaults();
		// The press is read on the tick, so both are needed to open the editor.
		client.pressKey(F7);
		client.tick();
	}

	@AfterEach
	void closeEditor() {
		// Passing null leaves no screen open, so the next test's F7 opens a fresh editor.
		client.method_1507(null);
	}

	/**
	 * Parses the saved file with a plain Gson, so assertions see only what was written, apart from
	 * the in-memory preview.
	 */
	private static StudioConfig onDisk() throws Exception {
		return new Gson().fromJson(Files.readString(file), StudioConfig.class);
	}

	/**
	 * The in-memory entry that the editor changes live, before anything is saved.
	 */
	private static ItemDisplayEntry preview(int profile, int entry) {
		return ConfigManager.get().profiles.get(profile).entries.get(entry);
	}

	/**
	 * The first visible widget whose message starts with the given text; matching by prefix lets
	 * short names such as "2: shield" or "Enabled: ON" find their buttons, and hidden widgets are
	 * skipped.
	 */
	private class_339 widget(String message) {
		return client.field_1755.getWidgets().stream()
				.filter(widget -> widget.field_22764 && widget.getMessage().getString().startsWith(message))
				.findFirst().orElseThrow(() -> new AssertionError("No visible widget " + message));
	}

	private void click(String message) {
		class_339 widget = widget(message);
		// Fails with the message as its text if the click was not taken by anything on the screen.
		assertTrue(client.field_1755.click(widget.centerX(), widget.centerY()), message);
	}

	/** Focuses the field, selects all with Ctrl+A and types the text. */
	private void type(String field, String text) {
		// Text fields are matched by their message, which is the field's name, not by their
		// current content.
		class_339 widget = client.field_1755.getWidgets().stream()
				.filter(candidate -> candidate instanceof class_342 && candidate.getMessage().getString().equals(field))
				.findFirst().orElseThrow();
		client.field_1755.click(widget.centerX(), widget.centerY());
		// Selecting everything first makes the typed text replace the field's content instead of
		// being appended to it.
		client.pressKey(65, 2);
		client.field_1755.type(text);
	}

	/** The slider beside the row's label. */
	private class_339 slider(String row) {
		// Depends on layout order: each row's slider is the widget right after its label.
		List<class_339> widgets = client.field_1755.getWidgets();
		return widgets.get(widgets.indexOf(widget(row)) + 1);
	}

	private String fieldText(String field) {
		return client.field_1755.getWidgets().stream()
				.filter(widget -> widget instanceof class_342 && widget.getMessage().getString().equals(field))
				.map(widget -> ((class_342) widget).method_1882()).findFirst().orElseThrow();
	}

	private List<String> drawnText() {
		// Renders a fresh frame and returns every string drawn, including popups and confirm
		// dialogs.
		return client.renderScreen().getDrawnText();
	}

	@Test
	void f7OpensTheEditorOverTheCurrentScreenAndF7OrEscapeClosesIt() {
		// openEditor has already opened it; with nothing changed, Escape closes at once without a
		// prompt.
		assertInstanceOf(StudioEditorScreen.class, client.field_1755);
		client.pressKey(ESCAPE);
		assertNull(client.field_1755);

		class_437 pause = new class_437(class_2561.method_43470("Pause")) {
		};
		// The press is read on the tick whatever screen is set in between, so the editor opens
		// over pause and closing returns to pause rather than to no screen.
		client.pressKey(F7);
		client.method_1507(pause);
		client.tick();
		assertInstanceOf(StudioEditorScreen.class, client.field_1755);
		client.pressKey(F7);
		assertSame(pause, client.field_1755);
	}

	@Test
	void closingWithChangedSlotSettingsAsksYesSavesNoRestoresThePreview() throws Exception {
		// Toggling changes the preview at once; closing then asks whether to save, and No puts the
		// previous value back.
		click("Enabled: ON");
		assertFalse(preview(0, 0).enabled);
		client.pressKey(ESCAPE);
		assertTrue(drawnText().contains("Save changes?"));
		click("No");
		assertNull(client.field_1755);
		assertTrue(preview(0, 0).enabled);

		// Reopens the editor: F7 used as a close also brings up the prompt, and Yes writes the
		// change to disk.
		openEditor();
		click("Enabled: ON");
		client.pressKey(F7);
		click("Yes");
		assertNull(client.field_1755);
		assertFalse(onDisk().profiles.get(0).entries.get(0).enabled);
	}

	@Test
	void switchingEntryOrProfileAsksOnlyAfterSlotChangesAndTheProfileIsSavedAtOnce() throws Exception {
		// With no slot changes, selecting another entry switches straight away without a prompt.
		click("2: shield");
		assertEquals(1, ConfigManager.get().selectedEntryIndex);
		click("Attachment: Body");
		// After an attachment change, switching entries prompts; No discards the change, putting
		// the preview back to BODY, and still moves to index 2.
		click("3: potion");
		click("No");
		assertEquals(2, ConfigManager.get().selectedEntryIndex);
		assertEquals(AttachmentPoint.BODY, preview(0, 1).attachmentPoint);

		// A profile switch with nothing pending is saved to disk immediately.
		click("Profile 2");
		assertEquals(1, ConfigManager.get().activeProfile);
		assertEquals(1, onDisk().activeProfile);
		// With a change pending, the profile stays 1 until the prompt is answered; Yes then saves
		// the change and the new profile 2 together.
		click("Attachment: Body");
		click("Vanilla");
		assertEquals(1, ConfigManager.get().activeProfile);
		click("Yes");
		StudioConfig saved = onDisk();
		assertEquals(2, saved.activeProfile);
		assertEquals(AttachmentPoint.LEFT_LEG, saved.profiles.get(1).entries.get(0).attachmentPoint);
	}

	@Test
	void buttonsCycleTheirValuesTheIdFieldSetsIdAndLabelAndOnlySaveWritesThem() throws Exception {
		// Each button shows the current value and cycles on click: the default Hotbar Match
		// becomes EXACT, and the next click sets it back.
		click("Mode: Hotbar Match");
		assertEquals(ItemSourceMode.EXACT, preview(0, 0).sourceMode);
		click("Mode: Exact Item");
		// Changing the category also changes the derived label, here from Sword to Bow.
		click("Hotbar Match: Sword");
		assertEquals(HotbarMatchCategory.BOW, preview(0, 0).hotbarCategory);
		assertEquals("Bow", preview(0, 0).label);
		click("Inventory: Hotbar Only");
		assertEquals(InventorySearchScope.INVENTORY_ONLY, preview(0, 0).inventorySearchScope);
		click("Attachment: Body");
		assertEquals(AttachmentPoint.LEFT_LEG, preview(0, 0).attachmentPoint);

		// Switching to EXACT first makes the label follow the typed id, since in HOTBAR_MATCH the
		// label comes from the category.
		click("Mode: Hotbar Match");
		type("Item ID", "minecraft:golden_apple");
		assertEquals("minecraft:golden_apple", preview(0, 0).itemId);
		assertEquals("golden apple", preview(0, 0).label);
		// The entry list already shows the new label, marked as the selected entry, while disk
		// still holds the default HOTBAR_MATCH.
		widget("> 1: golden apple <");
		assertEquals(ItemSourceMode.HOTBAR_MATCH, onDisk().profiles.get(0).entries.get(0).sourceMode);

		click("Save");
		ItemDisplayEntry saved = onDisk().profiles.get(0).entries.get(0);
		assertEquals("minecraft:golden_apple", saved.itemId);
		assertEquals(InventorySearchScope.INVENTORY_ONLY, saved.inventorySearchScope);
		assertEquals(AttachmentPoint.LEFT_LEG, saved.attachmentPoint);
	}

	@Test
	void eachSliderRowKeepsSliderAndFieldInStepAndClampsTypedValues() throws Exception {
		// Each row takes three widgets with the slider right after its label, so the loop finds
		// the X label and steps by three from there.
		List<String> rows = List.of("X", "Y", "Z", "Pitch", "Yaw", "Roll", "Scale");
		List<Function<ItemDisplayEntry, Float>> values = List.of(e -> e.offsetX, e -> e.offsetY, e -> e.offsetZ,
				e -> e.pitch, e -> e.yaw, e -> e.roll, e -> e.scale);
		// The text expected in each row's field after a click at the slider's centre; offsets show
		// two decimals, angles one and scale two.
		List<String> middles = List.of("0.00", "0.00", "0.00", "0.0", "0.0", "0.0", "1.55");
		List<class_339> widgets = client.field_1755.getWidgets();
		for (int row = 0; row < rows.size(); row++) {
			int label = widgets.indexOf(widgets.stream().filter(w -> !(w instanceof class_342) && w.getMessage().getString().equals(rows.get(0)))
					.findFirst().orElseThrow()) + row * 3;
			class_339 slider = widgets.get(label + 1);
			assertInstanceOf(class_357.class, slider);
			client.field_1755.click(slider.centerX(), slider.centerY());
			assertEquals(middles.get(row), fieldText(rows.get(row)), rows.get(row));
			assertEquals(Float.parseFloat(middles.get(row)), values.get(row).apply(preview(0, 0)), 0.001f, rows.get(row));
		}

		// In-range typed values go straight into the preview and the sliders, while each field
		// keeps its text as typed, so Z shows -0.3 next to Pitch's slider at -45.0.
		type("Pitch", "-45");
		type("Scale", "0.75");
		type("Z", "-0.3");
		assertEquals(List.of(-45f, 0.75f, -0.3f), List.of(preview(0, 0).pitch, preview(0, 0).scale, preview(0, 0).offsetZ));
		assertEquals(List.of("-0.3", "-45.0", "0.75"), List.of(fieldText("Z"), slider("Pitch").getMessage().getString(),
				slider("Scale").getMessage().getString()));
		// Out of range: the field keeps "5" but the value and the slider clamp to 1.50, and a
		// slider click then rewrites the field from the slider.
		type("X", "5");
		assertEquals("5", fieldText("X"));
		assertEquals("1.50", slider("X").getMessage().getString());
		client.field_1755.click(slider("X").centerX(), slider("X").centerY());
		assertEquals("0.00", fieldText("X"));
		// Partial numbers leave the last valid value: X stays 1.5 after "-", and Y stays 0.0 after
		// "." until typing "5" makes ".5", which gives 0.5.
		type("X", "5");
		type("X", "-");
		type("Y", ".");
		assertEquals(1.5f, preview(0, 0).offsetX);
		assertEquals(0.0f, preview(0, 0).offsetY);
		client.field_1755.type("5");
		assertEquals(0.5f, preview(0, 0).offsetY);
		// Nothing was saved, so disk still holds the default Y of 0.9.
		assertEquals(0.9f, onDisk().profiles.get(0).entries.get(0).offsetY);
	}

	@Test
	void nameFieldsSetTheCustomLabelAndProfileNameAndSaveThemAtOnce() throws Exception {
		// The name fields save at once, unlike slot settings; the profile name is stored as
		// customName and drawn in brackets.
		type("Button Name", "Back Blade");
		type("Profile Name", "Travel");
		assertEquals("Back Blade", preview(0, 0).label);
		assertEquals("Travel", ConfigManager.get().profiles.get(0).name);
		StudioConfig saved = onDisk();
		assertEquals("Back Blade", saved.profiles.get(0).entries.get(0).customLabel);
		assertEquals("Travel", saved.profiles.get(0).customName);
		assertTrue(drawnText().contains("[Travel]"));
	}

	@Test
	void copyToOtherCopiesTheActiveProfileOntoItsPair() throws Exception {
		// Profiles pair up by index, 0 with 2 and 1 with 3: copying from Profile 2 fills Profile 4
		// but keeps that profile's own name.
		click("Profile 2");
		click("Copy To Other");
		assertEquals(ConfigManager.get().profiles.get(1).entries.get(1).itemId, preview(3, 1).itemId);
		assertEquals("Profile 4", ConfigManager.get().profiles.get(3).name);
		click("3D items");
		click("Copy To Other");
		// Copying changes only the preview, so the copied -0.4 is not on disk yet.
		assertEquals("minecraft:iron_sword", preview(2, 0).itemId);
		assertEquals(-0.4f, preview(2, 0).offsetX);
		assertNotEquals(-0.4f, onDisk().profiles.get(2).entries.get(0).offsetX);
	}

	@Test
	void resetsAskFirstConfirmResetsAndSavesCancelLeavesEverything() throws Exception {
		// A saved name and attachment to reset; each reset first opens a confirm dialog, and
		// Cancel leaves all of it unchanged.
		type("Profile Name", "Travel");
		click("Attachment: Body");
		click("Save");
		for (String reset : List.of("Global Reset", "Profile Reset", "Button Reset")) {
			click(reset);
			assertTrue(drawnText().contains("Confirm Reset"), reset);
			click("Cancel");
			assertEquals(AttachmentPoint.LEFT_LEG, preview(0, 0).attachmentPoint, reset);
		}

		// Button Reset restores only the selected entry and saves, keeping the profile name;
		// Profile Reset then clears that name too.
		click("Button Reset");
		click("Confirm");
		assertEquals(AttachmentPoint.BODY, onDisk().profiles.get(0).entries.get(0).attachmentPoint);
		assertEquals("Travel", onDisk().profiles.get(0).customName);
		click("Profile Reset");
		click("Confirm");
		assertEquals("", onDisk().profiles.get(0).customName);

		click("Profile 2");
		click("Attachment: Body");
		click("Save");
		// Global Reset saves defaults for everything: activeProfile back to 0 and the profile 2
		// change back to BODY.
		click("Global Reset");
		click("Confirm");
		StudioConfig saved = onDisk();
		assertEquals(0, saved.activeProfile);
		assertEquals(AttachmentPoint.BODY, saved.profiles.get(1).entries.get(0).attachmentPoint);
	}

	@Test
	void eachHelpButtonShowsItsPopupAndASecondClickHidesIt() {
		// The first two popups begin with the same line, so each popup must be hidden again before
		// the next button is clicked, or the check could pass on the previous popup's text.
		List<class_339> helpButtons = client.field_1755.getWidgets().stream().filter(w -> w.getMessage().getString().equals("(?)")).toList();
		List<String> firstLines = List.of("Hotbar match: Selects the leftmost item type", "Hotbar match: Selects the leftmost item type",
				"Scans hotbar, inventory or both for the item and displays it");
		assertEquals(3, helpButtons.size());
		for (int i = 0; i < helpButtons.size(); i++) {
			client.field_1755.click(helpButtons.get(i).centerX(), helpButtons.get(i).centerY());
			assertTrue(drawnText().contains(firstLines.get(i)));
			client.field_1755.click(helpButtons.get(i).centerX(), helpButtons.get(i).centerY());
			assertFalse(drawnText().contains(firstLines.get(i)));
		}
	}

	@Test
	void theScreenDrawsBothPanelsButtonsAndTranslatedText() throws Exception {
		class_332 drawn = client.renderScreen();
		// Writes the frame to target/editor.png and checks the file is not empty.
		drawn.writePng(Path.of("target", "editor.png"));
		assertTrue(Files.size(Path.of("target", "editor.png")) > 0);
		List<String> text = drawn.getDrawnText();
		assertTrue(text.containsAll(List.of("Bunnyberg's Scabbard", "Save", "Close", "> 1: Sword <", "Mode: Hotbar Match", "Active Set: 3D items")));
		// No raw translation key may be drawn, so every string shown has been translated.
		assertFalse(text.stream().anyMatch(line -> line.contains("bunnybergsscabbard.")));
		// The pixels 12 in from each side at y 500 are not opaque black, showing that both side
		// panels were painted.
		assertNotEquals(0xFF000000, drawn.getPixel(12, 500));
		assertNotEquals(0xFF000000, drawn.getPixel(class_310.WIDTH - 12, 500));
	}
}
