/*
 * Zombie character that chooses its own targets, walks to them, claws players and interactive
 * items, and dies leaving slime and money behind. Each zombie joins the shared static stack in
 * init and leaves it in destroy, which lets claw make other zombies drop a target that was just
 * hit. randomAction scans the game objects for a reachable target and hands it to receiveCommand,
 * which sets the route. Once the route ends, onUpdate claws the interact target or any adjacent
 * player. fall costs a life, and at zero lives it arms a kill timer; when that timer expires,
 * onTimerExpired spawns slime and money and destroys the zombie.
 */
package com.GalriRen.safehouse;

class CharacterZombie extends Character {
	/**
	 * Registry of live zombies: init pushes each one, destroy removes it, and claw walks it to
	 * cancel other zombies' targets.
	 */
	static c_Stack13 zombies;

	/**
	 * Set on every randomAction call; while true, players are not picked as targets and onUpdate
	 * skips attacking adjacent players.
	 */
	boolean safeMode = false;// if true, enter safe mode and won't damage player

	/**
	 * Excluded from the interactive-item candidates in randomAction so the same item is not picked
	 * twice in a row; cleared when the zombie wanders to a random cell instead.
	 */
	Item lastInteractTarget = null;// used for random targets

	c_DataSpawner spawner = null;

	/**
	 * Consumed by onUpdate once no claw is running; that frame plays the shocked teeter instead of
	 * the normal update.
	 */
	Item shockItem = null;

	/**
	 * When true, the kill-timer expiry spawns no slime puddle.
	 */
	boolean isLastZombie = false;

	/**
	 * Set by fall for item causes; the kill-timer expiry needs it non-null and not
	 * movement-blocking to spawn a puddle.
	 */
	GameObject lastTripCause = null;

	/**
	 * Plays a random zombie sound, then replaces the route unless the zombie is tripping or
	 * heading off to be destroyed. It clears the interact target and paths to the point, or to the
	 * item's centre. The item becomes the interact target only when its source lists
	 * zombie-interact entries; other items are just walked to.
	 */
	@Override
	public final int receiveCommand(final float x, final float y, final Item item, final boolean fromPlayer, final boolean fromScript) {
		c_Media.m_Play("zombie" + bb_functions2.g_RndInt2(1, 14), 1f);

		if (!m_IsMovingToDestroy && m_TripTimer == null) {
			m_IdleTimer.reset();
			m_InteractTarget = null;
			m_CommandFromPlayer = fromPlayer;

			if (item == null) {
				p_Path(findPath(x, y, false));

			} else {
				final int destx = item.centerX();
				final int desty = item.centerY();

				if (item != null) {
					if (item.source.zombieInteract.count() > 0) {
						m_InteractTarget = item;
						lastInteractTarget = item;
					}
				}

				p_Path(findPath(destx, desty, false));
			}
		}

		return 0;
	}

	/**
	 * Picks the next target and sends the zombie there through receiveCommand. Candidates are
	 * active non-tripping players (outside safe mode), items with a sitter, and interactive items
	 * other than lastInteractTarget. An adjacent candidate wins at once; otherwise the nearest
	 * reachable one wins, or the farthest in safe mode. For example, candidates at 4 and 9 give 4
	 * normally and 9 in safe mode. With no candidate, the zombie wanders to a random clear cell.
	 */
	@Override
	public final int randomAction(final boolean enterSafeMode) {
		safeMode = enterSafeMode;

		// A zombie already heading off to be destroyed keeps that route, though safeMode is still
		// updated above.
		if (m_IsMovingToDestroy) {
			return 0;// cancel if already running off to die
		}

		super.randomAction(false);

		GameObject bestZombieTarget = null;
		// Only compared once a target exists, so the first reachable candidate is taken whatever
		// this starting value is.
		float bestDistance = 0;

		for (final GameObject go : GameObject.gameObjectsArray) {
			if ( go.isActive() &&
					( (!enterSafeMode && go.asPlayer() != null && go.asPlayer().m_TripTimer == null) || (go.asItem() != null && go.asItem().sitter() != null) || (go != lastInteractTarget && go.asItem() != null && go.asItem().source.zombieInteract.count() > 0) )
					) {

				if (go.asItem() != null && adjacentToItem(go.asItem()) || go.asItem() == null && adjacentTo(go)) {
					bestZombieTarget = go;
					break;
				}

				final float distance = position.distance2(go.position);

				// normally prefer the nearest target, in safe mode the farthest
				if ( bestZombieTarget == null || (!enterSafeMode && distance < bestDistance) || (enterSafeMode && distance > bestDistance) ) {
					// A candidate counts only when findPath returns a route; an unreachable one
					// leaves the previous best in place.
					final PathList path = findPath(go.position.x, go.position.y, true);
					if (path != null) {
						bestZombieTarget = go;
						bestDistance = distance;
					}
				}
			}
		}

		c_Media.m_Play("zombie" + bb_functions2.g_RndInt2(1, 14), 1f);

		if (bestZombieTarget != null) {
			// Passing the target cast to Item lets receiveCommand register it as an interact
			// target when it is an interactive item.
			receiveCommand(bestZombieTarget.position.x, bestZombieTarget.position.y, bb_std_lang.as(Item.class, bestZombieTarget), false, false);
		} else {
			final CellList cells = Room.getEveryClearCellRandomised();
			if (cells.count() > 0) {
				receiveCommand(cells.first().screenX(), cells.first().screenY(), null, false, false);
			}
			lastInteractTarget = null;
		}

		return 0;
	}

	/**
	 * Builds the character from its source and position, keeps the spawner and adds the zombie to
	 * the shared registry; destroy removes it again.
	 */
	public final CharacterZombie init(final int x, final int y, final DataCharacter source, final c_DataSpawner spawner) {
		super.m_Character_new(x, y, source);
		this.spawner = spawner;

		zombies.push(this);

		return this;
	}

	public final CharacterZombie init2() {
		super.init2();

		return this;
	}

	/**
	 * Applies only to sources with more than one life: true when not tripping with fewer than 2
	 * lives, or when tripping with none. A 2-life zombie hit once has 1 life, giving true while
	 * standing and false while the trip timer runs.
	 */
	public final boolean isHeadLost() {
		return (m_Source.lives > 1) && ( (m_TripTimer == null && p_Lives() < 2) || (p_Lives() < 1) );
	}

	@Override
	public final int destroy() {
		// Leaving the registry first means claw no longer visits this zombie.
		zombies.removeEach(this);
		super.destroy();

		return 0;
	}

	@Override
	public final int onTimerExpired(final EventTimer timer) {
		// The trip state ends with its timer, except while a kill timer is pending, so a dying
		// zombie stays down.
		if (timer == m_TripTimer) {
			if (m_KillTimer != null) {//keep the trip state while the kill timer is running
				return 0;
			}
			m_TripTimer = null;
		} else if (timer == m_KillTimer) {
			if (!m_IsMovingToDestroy) {

				boolean bigPuddleSpawned = false;

				Room.updateCellInfo();//update room/cell info before looking for free space
				//puddles are only spawnable if:
				//1) zombie wasn't last
				//2) zombie has a cell
				//3) zombie tripped on something that doesn't block movement
				if (!isLastZombie && cell != null && lastTripCause != null && (lastTripCause.asItem() == null || !lastTripCause.asItem().blocksMovement())) {

					//try to spawn 2x2 cell puddle where zombie died, starting with the zombie's own cell
					for (int x = 0; x <= 1 && !bigPuddleSpawned; x++) {
						for (int y = 0; y <= 1 && !bigPuddleSpawned; y++) {

							// Offsets (0,0), (0,1), (1,0) and (1,1) are subtracted, so each
							// candidate is the top-left of a 2x2 block that still covers the
							// zombie's cell; the first clear block wins.
							final Cell testCell = cell.room.getCell(cell.indexX - x, cell.indexY - y);

							if (testCell != null) {
								if (testCell.room.isClear(testCell.indexX, testCell.indexY, 2, 2, true, true, false, null)) {
									bigPuddleSpawned = true;
									new Item().init("zombie slime", (int)(testCell.screenX()), (int)(testCell.screenY()), 0, -1);
								}
							}

						}
					}

					// With no clear 2x2 block, a one-cell puddle goes on the zombie's own cell.
					if (!bigPuddleSpawned) {
						new Item().init("zombie slime small", (int)(cell.screenX()), (int)(cell.screenY()), 0, -1);
					}

				}

				spawnMoney();

				c_Media.m_Play("zombiefallyell" + bb_functions2.g_RndInt2(1, 4), 1f);
				c_Media.m_Play("zombiedie", 1f);
			}

			destroy();

			return 0;
		}

		// Any other timer is left to the base handler.
		super.onTimerExpired(timer);

		return 0;
	}

	@Override
	public final CharacterZombie asZombie() {
		return this;
	}

	@Override
	public final boolean coordinateOverObject(final int otherPositionX, final int otherPositionY) {
		return false;
	}

	/**
	 * True when the fall must not hurt: never during electrocution, otherwise when the cause is a
	 * slime item or the zombie's cell holds slime.
	 */
	public final boolean slimeProtection(final GameObject cause, final boolean electrocute) {
		boolean slimed = false;

		//can't be slimed by items/etc. if dying from electrocution
		if (!electrocute) {
			//Zombies can't die from falling on zombie slime or while standing in a puddle
			if (cause != null && cause.asItem() != null && cause.asItem().source.isSlime) {
				slimed = true;
			} else if (cell != null && cell.slime != null) {
				slimed = true;
			}
		}

		return slimed;
	}

	/**
	 * Does nothing when slime protects the zombie. Otherwise the base fall always runs without
	 * electrocution and at a life's cost. At zero lives, a 4-second kill timer starts and the kill
	 * is counted with a cause label and sound.
	 */
	@Override
	public final int fall(final GameObject cause, final boolean electrocute, final boolean costLife) {
		if (! slimeProtection(cause, electrocute)) {
			// Apocalypse clean-up of the cause only happens on non-electric falls of a zombie not
			// already heading off to be destroyed, and it catches non-item causes too.
			if (!m_IsMovingToDestroy && !electrocute) {
				//in apocalypse mode every cause except a jackson item gets destroyed
				if (cause != null && DataLevel.apocalypseMode && (cause.asItem() == null || cause.asItem().source.name.toLowerCase().indexOf("jackson") == -1)) {
					cause.destroyTimer = new EventTimer().init(cause, 1f, false);
				}
			}

			super.fall(cause, false, true);//always cost a life

			if (p_Lives() <= 0) {
				m_KillTimer = new EventTimer().init(this, 4f, false);

				String killCause = "";

				if (cause != null) {
					if (cause.asItem() != null) {
						// Only item causes are remembered for the puddle check in onTimerExpired.
						lastTripCause = cause;
						killCause = cause.asItem().source.friendlyName;

						if (cause.asItem().fireTimer != null) {
							killCause += " (on Fire)";
						}
					}
				}

				// A power cord replaces the item label, and electrocution is appended afterwards,
				// giving "Power Cord (Electrocution)".
				if (bb_std_lang.as(PowerCord.class, cause) != null) {
					killCause = "Power Cord";
				}

				if (electrocute) {
					killCause += " (Electrocution)";
				}

				// A non-item cause without electrocution leaves the label empty, so no type is
				// recorded, though the kill is still counted below.
				if (killCause.compareTo("") != 0) {
					c_ACC.m_LevelData.zombieKillTypes.p_Insert7(killCause);
				}

				//append kill
				c_ACC.m_LevelData.zombieKills++;
				DataLevel.appendItem(c_ACC.m_LevelData.iconZombieKills, m_Source);

				if (cause != null && cause.asItem() != null && cause.asItem().source.hazardCost < 0) {//if hazard, use it's built in mine sound
					c_Media.m_Play("mine", 1f);
				} else {
					if (electrocute) {
						c_Media.m_Play("electrocute", 1f);
					} else {
						c_Media.m_Play("zombiefall" + bb_functions2.g_RndInt2(1, 3), 1f);
					}
				}

				// Items flagged as destroyed by a zombie trip vanish one second after the killing
				// fall.
				if (cause != null && cause.asItem() != null && cause.asItem().source.isZombieTripDestroyed) {
					cause.destroyTimer = new EventTimer().init(cause, 1f, false);
				}
			}
		}

		return 0;
	}

	/**
	 * Stops the zombie, faces the target and plays the claw animation and sound. It starts a
	 * 1-second claw timer, which onUpdate checks to block further attacks and the shock teeter.
	 * Item targets also get six shred effects staggered by 0.05 seconds.
	 */
	public final int claw(final GameObject target) {
		//anyone sitting on the clawed item has to stand up
		if (target.asItem() != null && target.asItem().sitter() != null) {
			target.asItem().sitter().stand();
		}

		p_Face(target);
		p_Path(null);

		p_SetAnimation2("claw", false, false, false);
		m_ClawTimer = new EventTimer().init(this, 1f, false);
		c_Media.m_Play("zombieclawing", 1f);

		//if target is item, slash up the item
		if (target.asItem() != null) {
			new Effect().init("shred1", target.asItem(), 2, 0f, false, 1f);
			new Effect().init("shred2", target.asItem(), 2, 0.05f, false, 1f);
			new Effect().init("shred3", target.asItem(), 2, 0.1f, false, 1f);
			new Effect().init("shred1", target.asItem(), 2, 0.15f, true, 1f);
			new Effect().init("shred2", target.asItem(), 2, 0.2f, true, 1f);
			new Effect().init("shred3", target.asItem(), 2, 0.25f, true, 1f);
		}

		//other zombies heading for the clawed target drop it
		final CharacterZombieEnumerator zombieEnumerator = zombies.objectEnumerator();
		while (zombieEnumerator.hasNext()) {
			final CharacterZombie go = zombieEnumerator.nextObject();
			if (target != null) {
				// This also matches the clawing zombie itself, clearing its own interact target.
				if (go.m_InteractTarget == target) {
					go.p_Path(null);
					go.m_InteractTarget = null;
				}
			}
		}

		return 0;
	}

	/**
	 * A pending shock teeter replaces the normal update. Otherwise, when not tripping or clawing,
	 * the zombie claws an interact target it has reached, or arms a destroy timer on arrival and,
	 * outside safe mode, attacks adjacent players.
	 */
	@Override
	public final int onUpdate() {
		if (shockItem != null && m_ClawTimer == null) {
			teeter(shockItem, true);
			shockItem = null;
		} else {//only update if not shocked animating
			super.onUpdate();

			//Don't attack while tripping or while still clawing
			if (m_TripTimer == null && m_ClawTimer == null) {
				// A finished path next to the interact target means arrival: interact, claw, then
				// forget the target.
				if (p_Path2() == null && adjacentToItem(m_InteractTarget)) {
					m_InteractTarget.interact(this);
					claw(m_InteractTarget);
					m_InteractTarget = null;
				} else {
					// Reaching the end of a route to be destroyed arms a 1-second kill timer, only
					// once.
					if (m_IsMovingToDestroy && p_Path2() == null && m_KillTimer == null) {
						m_KillTimer = new EventTimer().init(this, 1f, false);
					}

					if (!safeMode) {
						for (final GameObject go : GameObject.gameObjectsArray) {
							if (go.asPlayer() != null) {
								final CharacterPlayer p = go.asPlayer();
								// claw sets the claw timer, so at most one player is clawed per
								// update.
								if (m_ClawTimer == null) {//don't claw on the same update
									if (p.m_TripTimer == null) {

										//if next to character, attack
										if (adjacentTo(p)) {
											if (p.isActive()) {
												if (p.m_DizzyTimer == null) {
													claw(p);
													p.teeter(this, false);
													// The clawed player flees unless it is already
													// following a route the player ordered.
													if (p.p_Path2() == null || !p.m_CommandFromPlayer) {
														p.p_Path(p.fleePath(this));
													}

													// The "zombie" event fires only while Auntie lists
													// it and only for the selected player.
													if (Auntie.eventMessages.contains("zombie")) {
														if (p == CharacterPlayer.getSelected(false)) {
															Auntie.triggerEvent("zombie", true, "");
														}
													}
												}
											}
										}

									}
								}
							}
						}
					}
				}
			}
		}

		return 0;
	}

}
