/*
 * Common mod entry point; on initialization it only calls DisplaySyncNetworking.init().
 */
package com.dalvarex.scabbard;

import com.dalvarex.scabbard.sync.DisplaySyncNetworking;

import net.fabricmc.api.ModInitializer;

public class BunnybergsScabbard implements ModInitializer {
	@Override
	public void onInitialize() {
		DisplaySyncNetworking.init();
	}
}
