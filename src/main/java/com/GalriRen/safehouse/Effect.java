/*
 * Plays sprite effects built from Spriter files. initAll loads a named template for each effect
 * into the static list, and update must then be called every frame. Each call advances every
 * template's animation and, for templates with a secondaryLength, an overlay copy that restarts at
 * random times with a random angle. init(name, …) starts a one-shot play of a template's animation
 * and registers it both in the static oneTimeEffects and in the parent's own stack. update counts
 * down its delay, replays it for the extra repeats, and then drops it from both stacks.
 */
package com.GalriRen.safehouse;

class Effect implements c_IQueueLoad {
	/**
	 * Template effects keyed by name, filled by initAll and read by init(name, …).
	 */
	static c_StringMap18 list;
	static c_Stack12 oneTimeEffects;
	
	int delay = 0;
	GameObject parent = null;
	MonkeySpriter animation = null;
	int repeats = 0;
	
	String path = "";
	boolean secondary = false;
	int animationRate = 0;
	MonkeySpriter animationSecondary = null;
	int secondaryLength = 0;
	int secondaryTimer = 0;

	/**
	 * Does nothing unless parent exists and has no destroyTimer; otherwise animation stays null
	 * and nothing is registered.
	 */
	public final Effect init(String name, GameObject parent, int repeats, float delay, boolean flip, float scale) {
		if (parent != null && parent.destroyTimer == null) {
			// Seconds become milliseconds, counted down by 16 per update: a delay of 0.5 gives
			// 500, which is still positive after 31 updates, so the animation starts on the 33rd.
			this.delay = (int)(1000.0f * delay);
			this.parent = parent;
			animation = list.get(name).animation.p_Copy();
			animation.p_SetScale(scale, scale);
			if (flip) {
				animation.p_FlipX();
			}
			animation.setAnimation("First Animation", 0, 0);
			animation.m_timer.start();
			// Stored one lower because the first play counts: repeats 3 leaves 2 restarts, three
			// plays in all, while 1 plays once.
			this.repeats = repeats - 1;
			oneTimeEffects.p_Push34(this);
			this.parent.oneTimeEffects.p_Push34(this);
		}
		return this;
	}

	public final Effect initFromPath(String path, boolean secondary, float animationRate) {
		this.path = path;
		this.secondary = secondary;
		// Fractional rates truncate, so 2.5 becomes 2.
		this.animationRate = (int) animationRate;
		// The folder is every segment but the last and the file is the last:
		// "images/fx/smoke/smoke.scml" loads smoke.scml from images/fx/smoke.
		String[] data = bb_std_lang.split(this.path, "/");
		animation = c_SpriterImporter.m_ImportFile(bb_std_lang.join("/", (String[])bb_std_lang.sliceArray(data, 0, -1)), data[data.length - 1], "", false, false);
		if (this.secondary) {
			animationSecondary = animation.p_Copy();
			// Only secondary templates set secondaryLength, and update runs the overlay only when
			// it is above zero.
			secondaryLength = animation.p_GetAnimation("First Animation").m_length;
		}
		return this;
	}
	
	public final Effect init() {
		return this;
	}
	
	public static int initAll() {
		list.p_Add10("smoke", new Effect().initFromPath("images/fx/smoke/smoke.scml", true, 2.0f));
		list.p_Add10("fire", new Effect().initFromPath("images/fx/fire/fire.scml", true, 1.0f));
		list.p_Add10("sparks", new Effect().initFromPath("images/fx/sparks/sparks.scml", true, 5.0f));
		list.p_Add10("stars", new Effect().initFromPath("images/fx/stars/stars.scml", false, 1.0f));
		list.p_Add10("pointer", new Effect().initFromPath("images/fx/pointer/pointer_001_ks.scml", false, 1.0f));
		list.p_Add10("clickme", new Effect().initFromPath("images/fx/clickme/clickme.scml", false, 1.0f));
		list.p_Add10("zap", new Effect().initFromPath("images/fx/zap/zap.scml", false, 1.0f));
		list.p_Add10("steam", new Effect().initFromPath("images/fx/steam/steam.scml", true, 1.0f));
		list.p_Add10("explosion", new Effect().initFromPath("images/fx/explosion/explosion.scml", true, 1.0f));
		list.p_Add10("repair", new Effect().initFromPath("images/fx/repair/repair.scml", true, 1.0f));
		list.p_Add10("healing", new Effect().initFromPath("images/fx/healing/healing.scml", true, 1.0f));
		list.p_Add10("shred1", new Effect().initFromPath("images/fx/shred1/shred1.scml", true, 1.0f));
		list.p_Add10("shred2", new Effect().initFromPath("images/fx/shred2/shred2.scml", true, 1.0f));
		list.p_Add10("shred3", new Effect().initFromPath("images/fx/shred3/shred3.scml", true, 1.0f));
		list.p_Add10("hearts", new Effect().initFromPath("images/fx/hearts/hearts.scml", true, 1.0f));
		list.p_Add10("pickup", new Effect().initFromPath("images/fx/pickup/pickup.scml", true, 1.0f));
		list.p_Add10("snores", new Effect().initFromPath("images/fx/snores/snores.scml", true, 1.0f));
		list.p_Add10("dirt", new Effect().initFromPath("images/fx/dirt/dirt.scml", true, 1.0f));
		list.get("sparks").animation.p_SetScale(0.75f, 0.75f);
		list.get("sparks").animationSecondary.p_SetScale(0.75f, 0.75f);
		c_ValueEnumerator7 effects = list.p_Values().p_ObjectEnumerator();
		while (effects.p_HasNext()) {
			Effect effect = effects.p_NextObject();
			effect.animation.m_timer.start();
			effect.animation.setAnimation("First Animation", 1, 0);
		}
		return 0;
	}
	
	public static int update() {
		c_ValueEnumerator7 effects = list.p_Values().p_ObjectEnumerator();
		while (effects.p_HasNext()) {
			Effect effect = effects.p_NextObject();
			if (effect.animation != null) {
				// Templates advance a fixed 16 ms per call, not the real elapsed time.
				effect.animation.p_Update(16);
				if (effect.secondaryLength > 0) {
					// secondaryTimer starts at 0, so the overlay first restarts on the first
					// update. Later restarts wait a random span between secondaryLength and
					// secondaryLength × animationRate ms, e.g. 1000–2000 for smoke's rate of 2
					// with a length of 1000.
					if (AppModule.g_Millisecs() > effect.secondaryTimer) {
						effect.secondaryTimer = (int)((float)AppModule.g_Millisecs() + bb_random.g_Rnd2(effect.secondaryLength, effect.secondaryLength * effect.animationRate));
						effect.animationSecondary.m_timer.start();
						effect.animationSecondary.setAnimation("First Animation", 0, 0);
						effect.animationSecondary.m_angle = bb_random.g_Rnd3(360.0f);
					}
					effect.animationSecondary.p_Update(16);
				}
			}
		}
		// Iterates a snapshot, so effects can be removed from the stack inside the loop.
		for (Effect effect : oneTimeEffects.p_ToArray()) {
			if (effect.delay > 0) {
				effect.delay -= 16;
			} else {
				effect.animation.p_Update(16);
				if (effect.animation.m_currentAnimationFinished) {
					if (effect.repeats > 0) {
						effect.repeats -= 1;
						effect.animation.m_timer.start();
						effect.animation.setAnimation("First Animation", 0, 0);
					} else {
						// Removed from both stacks that init pushed it to.
						oneTimeEffects.p_RemoveEach7(effect);
						effect.parent.oneTimeEffects.p_RemoveEach7(effect);
					}
				}
			}
		}
		return 0;
	}

	@Override // c_IQueueLoad
	public final int queueLoad() {
		return 0;
	}
}
