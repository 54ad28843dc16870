/*
 * Defines one item type, loaded from a spreadsheet-style item file into shared static lookups and
 * then drawn either as a static image or as a skeletal animation. The static load() reads every
 * row, fills a new item's fields from fixed column positions, and registers it in the name map,
 * the full list and, when it qualifies, the shop list. Once every row is in, a second pass checks
 * references between items and validates their action lists. At draw time, loadImages() creates
 * image handles lazily and reports readiness; refreshImageHandle() and the two offset helpers then
 * position whichever image or animation the direction and wall flag pick.
 */
package com.GalriRen.safehouse;

// -------------------------------------------------------------------------------------------------------------

class DataItem implements c_ISortable, c_IDataIcon, c_IQueueLoad {

	/**
	 * Set during the validation pass of load(), never from a column, when any interact action has
	 * type 12.
	 */
	boolean isMoney = false;
	
	String name = "";
	String friendlyName = "";
	
	int height = 0;

	float heartChargeTime = 0;

	c_SImage backImage = null;
	/**
	 * Footprint defaults to 1 by 1; load() overwrites width and depth only when their columns are
	 * non-empty.
	 */
	int depth = 1;
	int width = 1;
	boolean isConductor = false;

	c_SImage wallImage = null;

	int hazardCost = 0;
	boolean blocksMovement = false;
	boolean isSlime = false;
	/**
	 * Replaced wholesale by Action.parse during load(), so these empty lists only remain for items
	 * built outside load().
	 */
	ActionList zombieInteract = new ActionList().initList();

	String idleAnimation = "idle";

	MonkeySpriter animation = null;

	/**
	 * Latches to true once loadImages() has seen every requested image report loaded, so later
	 * calls return immediately.
	 */
	boolean allImagesLoaded = false;
	
	c_SImage image = null;
	String imageString = "";
	String backImageString = "";
	String wallImageString = "";
	c_SImage sitImage = null;
	String sitImageString = "";

	float moneyChargeTime = 0;

	EffectList effects = new EffectList().initList();

	float changeTime = 0;
	boolean isElectric = false;
	String frontImageTransform = "";
	String frontImageTransformTarget = "";
	
	String backImageTransform = "";
	String backImageTransformTarget = "";

	boolean isWallOnly = false;
	int sitMode = 0; // 1 - lie, 2 - sit, 3 - image

	boolean isFurniturePlaceable = false;
	boolean isAIUsable = false;

	int bottomX = 0;
	int bottomY = 0;

	boolean isFurnishing = false;
	int shopPrice = 0;
	String repairItem = "";

	boolean isCountIfCarried = false;
	String shopCategory = "";
	int placability = 0; // 1 - inside, 2 - concrete, 3 - outside

	boolean isMoveable = false;

	String toolTip = "";

	boolean isRepairer = false;

	int flammability = 0; // 0 - none, 1 - flammable, 2 - lighter, 3 - extinguisher
	boolean isRanged = false;

	int moneyChargeAmount = 0;

	String moneyChargeMessage = "";
	String changeTo = "";

	boolean isZombieTripDestroyed = false;
	String fallMessage = "";
	int actionPointX = 0;

	int actionPointY = 0;
	int wallBottomX = 0;
	int wallBottomY = 0;

	/**
	 * load() stores only negative values from its column, so a zero or positive entry leaves the
	 * offset at 0.
	 */
	int zBufferOffset = 0;
	ActionList interact = new ActionList().initList();
	
	ActionList zombieProximity = new ActionList().initList();
	/**
	 * Keyed by the lowercased header of each column from index 33 onward, mapping to the action
	 * list run when this item is used on that target.
	 */
	ActionListMap useOn = new ActionListMap().initStringMap();

	/**
	 * Four facing angles are possible only when a back image exists; otherwise just the two
	 * front-facing ones.
	 */
	public final int angles() {
		if (backImage != null) return 4;
		return 2;
	}
	/**
	 * Lookups are case-insensitive because load() stores names lowercased; an unknown name throws
	 * instead of returning null.
	 */
	public static DataItem get(String name) {
		name = name.toLowerCase();
		if (!items.p_Contains(name)) {
			throw(new MageException().create("Cannot find item: " + name));
		}
		return items.p_Get(name);
	}

	/**
	 * None of these static collections are created here, and load() writes to them, so they must
	 * exist before it runs.
	 */
	static DataItemMap items;
	static DataItemStack itemsArray;

	static DataItemStack shopItemsArray;
	static DataItemStack[] levelShopItemsArray;
	
	/**
	 * Returns false on any call that had to create a handle, even if that handle loads at once. A
	 * first call that creates the main image therefore returns false, and a later call that finds
	 * every image loaded returns true and sets the latch. The scml branch builds an animation and
	 * uses one of its textures as the still image for icons and size math.
	 */
	public final boolean loadImages() {
		if (allImagesLoaded) return true;
		boolean res = true;
		
		
		if (image == null) {
			if (bb_std_lang.slice(imageString.toLowerCase(),-4).compareTo("scml") == 0) {
				String[] str = bb_std_lang.split(imageString, "/");
				animation = c_SpriterImporter.m_ImportFile(bb_std_lang.join("/",(String[])bb_std_lang.sliceArray(str, 0, -1)), str[str.length - 1], "", false, true);
				
				c_Image bestGuess = null;
				
				// Take a texture only when it is both taller and wider than the current pick
				c_ValueEnumerator3 textures = animation.m_textures.p_Values().p_ObjectEnumerator();
				while (textures.p_HasNext()) {
					c_Image m = textures.p_NextObject();
					if (bestGuess == null || (m.p_Height() > bestGuess.p_Height() && m.p_Width() > bestGuess.p_Width())) {
						bestGuess = m;
					}
				}
				
				image = new c_SImage().m_SImage_new(bestGuess);
			} else {				
				image = c_SImage.m_Create(imageString, 1, 0, false, 1);
			}
			res = false;
		}
		if (backImage == null && backImageString.compareTo("") != 0) {
			backImage = c_SImage.m_Create(backImageString, 1, 0, false, 1);
			res = false;
		}
		if (wallImage == null && wallImageString.compareTo("") != 0) {
			wallImage = c_SImage.m_Create(wallImageString, 1, 0, false, 1);
			res = false;
		}
		if (sitImage == null && sitImageString.compareTo("") != 0) {
			sitImage = c_SImage.m_Create(sitImageString, 1, 0, false, 1);
			res = false;
		}
		

		// The main image is always created above, so only this one is checked without a null
		// guard.
		if (!image.p_Loaded()) return false;
		if (backImage != null && !backImage.p_Loaded()) return false;
		if (wallImage != null && !wallImage.p_Loaded()) return false;
		if (sitImage != null && !sitImage.p_Loaded()) return false;
		if (!res) return false;
		
		allImagesLoaded = true;
		return true;
	}
	
	public final int bottomX() {
		return bottomX;
	}
	public final int setBottomX(int val) {
		bottomX = val;
		return 0;
	}
	/**
	 * Returns 0 for non-animated items, whose placement comes from refreshImageHandle instead.
	 * Example with image width 64 and bottomX 10: direction 0 gives bx = 32 - 10 = 22; direction 2
	 * mirrors bottomX to -10, giving bx = 32 + 10 = 42. Odd directions set xscale to -1 before the
	 * final sign is applied.
	 */
	public final int drawXOffset(float direction) {
		if (animation == null) return 0;
		
		float bx = bottomX();
		if (direction > 1) bx *= -1;

		bx = image.p_Width() / 2f - bx;

		int xscale = 1;
		if (direction%2 == 1) xscale = -1;

		return (int)-(bb_math.g_Sgn(xscale) * bx);
	}
	
	public final int bottomY() {
		return bottomY;
	}
	public final int setBottomY(int val) {
		bottomY = val;
		return 0;
	}
	/**
	 * Lifts the animation so its bottom anchor sits on the draw point; with image height 48 and
	 * bottomY 40 the result is -8.
	 */
	public final int drawYOffset() {
		if (animation == null) return 0;
		
		return -(image.p_Height() - bottomY());
	}

	public static boolean contains(String name) {
		return items.p_Contains(name.toLowerCase());
	}
	public final DataItem initDataItem() {
		return this;
	}
	public final int wallBottomX() {
		return wallBottomX;
	}
	public final int setWallBottomX(int val) {
		wallBottomX = val;
		return 0;
	}
	public final int wallBottomY() {
		return wallBottomY;
	}
	public final int setWallBottomY(int val) {
		wallBottomY = val;
		return 0;
	}

	/**
	 * Line endings are normalised by turning each carriage return into a newline, so CRLF files
	 * produce empty lines, which the comma test below skips. Row 0 is the header, and its names
	 * from column 33 on become the use-on keys. Rows whose image column (5) is blank are read but
	 * never registered, because all parsing and the lookup inserts sit inside that check. Fields
	 * are split on plain commas, so no value may contain a comma.
	 */
	public static int load() {
		for (int i = 0; i <= levelShopItemsArray.length - 1; i = i + 1) {
			levelShopItemsArray[i] = new DataItemStack().m_Stack_new();
		}
		
		String[] lines = bb_std_lang.split(bb_std_lang.replace(bb_functions2.g_SafeLoadString("items.csv"), "\r", "\n"), "\n");
		String[] headers = bb_std_lang.split(lines[0], ",");
		for (int k = 1; k <= lines.length - 1; k = k + 1) {
			if (lines[k].indexOf(",") != -1) {
				// 1. Parse
				String[] parts = bb_std_lang.split(lines[k], ",");

				DataItem newItem = new DataItem().initDataItem();
				newItem.name = parts[0];
				newItem.friendlyName = parts[1];
				newItem.toolTip = parts[2];
				newItem.shopCategory = parts[3].trim();

				if (parts[5].trim().compareTo("") != 0) {
					newItem.imageString = parts[5].toLowerCase();

					if (parts[6].trim().compareTo("") != 0) {
						newItem.backImageString = parts[6].toLowerCase();
					}

					if (parts[7].trim().compareTo("") != 0) {
						newItem.shopPrice = bb_functions2.g_ParseInt(parts[7].trim());
					}

					if (parts[9].toLowerCase().compareTo("yes") == 0) {
						newItem.blocksMovement = true;
					}
					if (parts[10].toLowerCase().compareTo("yes") == 0) {
						newItem.isMoveable = true;
					}

					// Column 12 either marks the item as a repairer with "yes" or names the item
					// it repairs into; the second pass checks that name.
					String repair = parts[12].toLowerCase().trim();
					if (repair.compareTo("yes") == 0) {
						newItem.isRepairer = true;
					} else if (repair.compareTo("") != 0) {
						newItem.repairItem = parts[12].toLowerCase().trim();
					}

					// Flags are pipe-separated and their arguments colon-separated; for example
					// "moneycharge:30:5:msg" sets a charge time of 30, an amount of 5 and message
					// "msg". Later flammability flags overwrite earlier ones. An empty flag is
					// ignored, while any other unknown flag throws.
					String[] itemFlags = bb_std_lang.split(parts[4], "|");
					for (String flag : itemFlags) {
						String[] itemFlagBits = bb_std_lang.split(flag, ":");

						String itemFlag = itemFlagBits[0].trim().toLowerCase();

						if (itemFlag.compareTo("flammable") == 0) {
							newItem.flammability = 1;
						} else if (itemFlag.compareTo("lighter") == 0) {
							newItem.flammability = 2;
						} else if (itemFlag.compareTo("extinguisher") == 0) {
							newItem.flammability = 3;
						} else if (itemFlag.compareTo("conductor") == 0) {
							newItem.isConductor = true;
						} else if (itemFlag.compareTo("electric") == 0) {
							newItem.isElectric = true;
						} else if (itemFlag.compareTo("wall") == 0) {
							newItem.isWallOnly = true;
						} else if (itemFlag.compareTo("furnishing") == 0) {
							newItem.isFurnishing = true;
						} else if (itemFlag.compareTo("slime") == 0) {
							newItem.isSlime = true;
						} else if (itemFlag.compareTo("ranged") == 0) {
							newItem.isRanged = true;
						} else if (itemFlag.compareTo("furnitureplacable") == 0) {
							newItem.isFurniturePlaceable = true;
						} else if (itemFlag.compareTo("moneycharge") == 0) {						
							newItem.moneyChargeTime = Float.parseFloat((itemFlagBits[1].trim()));
							newItem.moneyChargeAmount = bb_functions2.g_ParseInt(itemFlagBits[2]);
							newItem.moneyChargeMessage = itemFlagBits[3];
						} else if (itemFlag.compareTo("heartcharge") == 0) {						
							newItem.heartChargeTime = Float.parseFloat((itemFlagBits[1].trim()));
						} else if (itemFlag.compareTo("change") == 0) {
							newItem.changeTime = Float.parseFloat((itemFlagBits[1].trim()));
							newItem.changeTo = itemFlagBits[2];
						} else if (itemFlag.compareTo("idleanimation") == 0) {
							newItem.idleAnimation = itemFlagBits[1];
						} else if (itemFlag.compareTo("zombietripdestroy") == 0) {
							newItem.isZombieTripDestroyed = true;
						} else if (itemFlag.compareTo("countifcarried") == 0) {
							newItem.isCountIfCarried = true;
						} else if (itemFlag.compareTo("") != 0) {
							throw(new MageException().create("Cannot recognise item flag: " + itemFlagBits[0]));
						}
					}

					if (parts[11].compareTo("") != 0) {
						newItem.hazardCost = bb_functions2.g_ParseInt(parts[11]);
					}

					if (parts[13].toLowerCase().compareTo("yes") == 0) {
						newItem.isAIUsable = true;
					}

					newItem.fallMessage = parts[14];

					// Placement maps inside to 1, concrete to 2 and outside to 3; any other text
					// leaves 0.
					String placement = parts[15].trim().toLowerCase();
					if (placement.compareTo("inside") == 0) {
						newItem.placability = 1;
					} else if (placement.compareTo("outside") == 0) {
						newItem.placability = 3;
					} else if (placement.compareTo("concrete") == 0) {
						newItem.placability = 2;
					}

					String seat = parts[16].toLowerCase().trim();
					if (seat.compareTo("sit") == 0) {
						newItem.sitMode = 2;
					} else if (seat.compareTo("lie") == 0) {
						newItem.sitMode = 1;
					}
					
					// Checked on the untrimmed lowercased column, so "image:chair.png" sets mode 3
					// and takes "chair.png" from the original text after the first colon.
					if (parts[16].toLowerCase().startsWith("image")) {
						newItem.sitMode = 3;
						newItem.sitImageString = bb_std_lang.split(parts[16], ":")[1];
					}

					// Only the X column gates both coordinates, so Y is parsed whenever X is
					// present.
					if (parts[17].compareTo("") != 0) {
						newItem.actionPointX = bb_functions2.g_ParseInt(parts[17]);
						newItem.actionPointY = bb_functions2.g_ParseInt(parts[18]);
					}
					if (parts[19].compareTo("") != 0) {
						newItem.width = bb_functions2.g_ParseInt(parts[19]);
					}
					if (parts[20].compareTo("") != 0) {
						newItem.depth = bb_functions2.g_ParseInt(parts[20]);
					}
					if (parts[21].compareTo("") != 0) {
						newItem.height = bb_functions2.g_ParseInt(parts[21]);
					}
					if (parts[22].compareTo("") != 0) {
						newItem.setBottomX(bb_functions2.g_ParseInt(parts[22]));
					}
					if (parts[23].compareTo("") != 0) {
						newItem.setBottomY(bb_functions2.g_ParseInt(parts[23]));
					}
					if (parts[24].compareTo("") != 0) {
						newItem.wallImageString = parts[24];
					}
					if (parts[25].compareTo("") != 0) {
						newItem.setWallBottomX(bb_functions2.g_ParseInt(parts[25]));
					}
					if (parts[26].compareTo("") != 0) {
						newItem.setWallBottomY(bb_functions2.g_ParseInt(parts[26]));
					}
					if (parts[27].compareTo("") != 0 && bb_functions2.g_ParseInt(parts[27]) < 0) {
						newItem.zBufferOffset = bb_functions2.g_ParseInt(parts[27]);
					}

					// Effect names are joined with "+" and must already exist in Effect.list.
					String[] effects = bb_std_lang.split(parts[28].trim().toLowerCase(), "+");
					for (String effect : effects) {
						if (effect.compareTo("") != 0) {
							newItem.effects.addLast(Effect.list.get(effect));
						}
					}

					newItem.interact = Action.parse(parts[29]);
					newItem.zombieInteract = Action.parse(parts[30]);
					newItem.zombieProximity = Action.parse(parts[31]);

					// A pipe anywhere makes the code read four pieces: front target, front
					// transform, back target and back transform, in that order.
					if (parts[32].indexOf("|") != -1) {
						String[] transforms = bb_std_lang.split(parts[32], "|");
						
						newItem.frontImageTransformTarget = transforms[0];
						newItem.frontImageTransform = transforms[1];
						newItem.backImageTransformTarget = transforms[2];
						newItem.backImageTransform = transforms[3];
					}

					for (int i = 33; i <= headers.length - 1; i = i + 1) {
						if (parts[i].compareTo("") != 0) {
							newItem.useOn.set(headers[i].toLowerCase(), Action.parse(parts[i]));
						}
					}

					// Add to lookups
					items.set(newItem.name.toLowerCase(), newItem);
					itemsArray.push(newItem);

					// Shop listing needs a positive price and either the tools category or an item
					// that cannot be moved.
					if (newItem.shopPrice > 0 && (newItem.shopCategory.trim().toLowerCase().compareTo("tools") == 0 || newItem.isMoveable == false)) {
						shopItemsArray.push(newItem);
					}

				}
			}
		}
		
		// Validation runs only after every row is registered, so repair and change targets may
		// name items defined on later rows.
		DataItemEnumerator itemEnumerator = itemsArray.objectEnumerator();
		while (itemEnumerator.hasNext()) {
		DataItem i = itemEnumerator.nextObject();
			
			if (i.repairItem.trim().toLowerCase().compareTo(i.name.trim().toLowerCase()) == 0) {
				throw(new MageException().create("Cannot repair item " + i.repairItem + " into itself"));
			}
			if (i.repairItem.length() != 0 && !contains(i.repairItem.toLowerCase())) {
				throw(new MageException().create("Cannot repair item " + i.name + " to " + i.repairItem));
			}
			
			ActionEnumerator actions = i.interact.objectEnumerator();
			while (actions.hasNext()) {
				Action a = actions.nextObject();
				if (a.type == 12) {
					i.isMoney = true;
				}
			}
			
			if (i.changeTo.length() != 0 && !contains(i.changeTo.toLowerCase())) {
				throw(new MageException().create("Cannot change to: " + i.changeTo));
			}
			
			Action.sanityCheck(i.interact);
			Action.sanityCheck(i.zombieInteract);
			Action.sanityCheck(i.zombieProximity);
			
			c_ValueEnumerator8 useOnActions = i.useOn.p_Values().p_ObjectEnumerator();
			while (useOnActions.p_HasNext()) {
				ActionList am = useOnActions.p_NextObject();
				Action.sanityCheck(am);
			}
		}

		return 0;
	}

	/**
	 * Has effect only once loadImages() returns true, and then only for non-animated items. The
	 * wall image wins over the back image because it is chosen second. A back image mirrors
	 * bottomX, while a wall image uses its own wall anchor pair. The handle is set at the image
	 * bottom and then shifted by the negated anchor.
	 */
	public final int refreshImageHandle(int direction, boolean onWall) {
		if (loadImages()) {
			float bx = bottomX();
			float by = bottomY();
			
			c_SImage img = image;
			if (direction > 1 && backImage != null) {
				img = backImage;
				
				bx *= -1;
			}

			if (onWall && wallImage != null) {
				img = wallImage;
				
				bx = wallBottomX();
				by = wallBottomY();
			}

			if (animation == null) { // If not using animation, need to calculate SImage handle
				img.p_SetBottomHandle();
				img.p_SetHandleAdjustment(-bx, -by);
			}
		}
		return 0;
	}
	/**
	 * Odd directions or the flipped flag mirror horizontally by negating scaleX. An animation
	 * passed in overrides the item's own, so one shared data item can drive several live
	 * animations.
	 */
	public final int draw(int x, int y, int direction, boolean onWall, boolean flipped, float scaleX, float scaleY, MonkeySpriter animation1) {
		if (loadImages()) {
			if (flipped || direction % 2 == 1) scaleX *= -1;

			refreshImageHandle(direction, onWall);

			MonkeySpriter thisAnim = null;
			if (animation != null) thisAnim = animation;
			if (animation1 != null) thisAnim = animation1;
			
			if (thisAnim != null) {
				String aniName = idleAnimation;
				// Back directions always use the "back" animation; if another one is playing it is
				// marked finished so the block below restarts the timer and switches.
				if (direction > 1) {
					aniName = "back";
					if (thisAnim.m_currentAnimation != null && thisAnim.m_currentAnimation.m_name.compareTo("back") != 0) {
						thisAnim.m_currentAnimationFinished = true;
					}
				}
				if (thisAnim.m_currentAnimation == null || thisAnim.m_currentAnimationFinished) {
					thisAnim.m_timer.start();
					thisAnim.setAnimation(aniName, 0, 0);
				}

				// Advances by a fixed step of 16 per draw call, not by real elapsed time.
				thisAnim.p_Update(16);
				thisAnim.x = x + drawXOffset(direction);
				thisAnim.y = y + drawYOffset();
				thisAnim.p_SetScale(scaleX, scaleY);
				thisAnim.m_flipX = scaleX < 0;
				thisAnim.m_flipY = false;
				thisAnim.draw(true,false, 16, new String[] {""}, null, new String[] {""}, null);
			} else {
				c_SImage image = this.image;
				if (direction > 1 && backImage != null) image = backImage;
				if (onWall && wallImage != null) image = wallImage;
				
				// The cull box is padded by 32 pixels on each side around the handle-adjusted
				// image, so images partly off screen are still drawn.
				if (!c_ACC.m_Cull(x - image.p_HandleX() - 32, y - image.p_HandleY() - 32, image.p_Width() + 64, image.p_Height() + 64)) {
					image.p_Draw2(x, y, 0, scaleX, scaleY, 0);
				}
			}
		}
		return 0;
	}
	@Override
	public final int queueLoad() {
		loadImages();
		return 0;
	}

	@Override
	public final int drawIcon(float x, float y, float w, float h) {
		if (image == null) {
			loadImages();
		} else {
			// The same icon is drawn six times over the same spot
			for (int i=0;i<=5;++i) {
				bb_dataItem.g_DrawIconImage(image.m_Image, x, y, w, h);
			}
		}
		return 0;
	}

	/**
	 * The item named by the first tutorial message's button sorts first, checked for this item
	 * before the other. Otherwise items sort by ascending shop price: comparing price 50 with 20
	 * gives 30, placing the cheaper one earlier. A null right-hand item yields the negated own
	 * price.
	 */
	public final int compare(DataItem rhsItem) {
		if (Auntie.hasTutorialMessage()) {
			String tutorialButton = Auntie.messages.get(0).tutorialButton;
			if (tutorialButton.compareTo("item" + name) == 0) return -1;
			if (rhsItem != null && tutorialButton.compareTo("item" + rhsItem.name) == 0) return 1;
		}
		
		return rhsItem == null ? -shopPrice : shopPrice - rhsItem.shopPrice;
	}
}
