/*
 * Scripted behaviour for characters and items is stored as a list of actions parsed from a text
 * script. `parse` splits the script on '|'. Each piece may start with a parenthesised condition,
 * then has a command word, then optional ':' parameters separated by '/'. `sanityCheck` runs over
 * a parsed list to reject unknown item or character names and to preload resources. `execute` is
 * later called with the acting character and the target item: it first tests the condition, then
 * carries out the branch picked by `type`.
 */
package com.GalriRen.safehouse;

class Action {
    /**
     * Zero means unconditional; `parse` sets 1 to 6 for the words is, isnot, hasitem, onfire,
     * damage and remaininghazards, and any other word leaves it at zero.
     */
    int condition = 0;

    //Parameter for the condition, e.g. a character name or a damage threshold.
    String conditionParameters = "";

    //0: Get
    //1: Change
    //2: Destroy
    //3: Drop
    //4: Sit
    //5: Sound
    //6: Make
    //7: FX
    //8: Animate
    //9: Error
    //10: Store
    //11: Hold
    //12: Money
    //13: Spawn
    //14: Move
    //15: Face
    //16: Happiness
    //17: Swear
    //18: Shock
    //19: Clean
    //20: MoveAndDestroy
    //21: LightOnFire
    //23: Event
    //24: Spawner
    //25: ItemAnimation
    //26: Damage
    //27: Explode
    //28: Lives
    //29: Note
    //30: TutorialButton
    int type = 0;

    //Generic parameters, depending on type.
    String[] parameters = bb_std_lang.stringArray(1);

    /**
     * Does no setup and returns the same instance, so `new Action().create()` is just a fresh
     * action with default fields.
     */
    public final Action create() {
        return this;
    }

    // *** Conditions ***

    public final boolean execute(Character n, Item i) {
        // Each condition block returns true early when its test fails, so the action is skipped
        // but `execute` still reports true; only when no block returns does control fall through
        // to the action branches. Names are compared lower-cased, so "(is Dad)" and "(is dad)"
        // behave alike.
        if (condition == 1) {
            if (n.m_Source.name.toLowerCase().compareTo(conditionParameters.toLowerCase()) != 0) {
                return true;
            }
        } else if (condition == 2) {
            if (n.m_Source.name.toLowerCase().compareTo(conditionParameters.toLowerCase()) == 0) {
                return true;
            }
        } else if (condition == 3) {
            // hasitem passes only for a player who is currently carrying something.
            if (n.asPlayer() == null || n.asPlayer().carriedItem == null) {
                return true;
            }
        } else if (condition == 4) {
            // onfire passes only when an item was given and its fire timer is running.
            if (i == null || i.fireTimer == null) {
                return true;
            }
        } else if (condition == 5) {
            // The item is dereferenced without a null test, so this condition needs a target item;
            // with "(damage 3)" a counter of 2 skips the action and 3 or more lets it run.
            if (i.damageCounter < bb_functions2.g_ParseInt(conditionParameters.toLowerCase())) {
                return true;
            }
        } else if (condition == 6) {
            // remaininghazards ignores its parameter and lets the action run only while at least
            // one level hazard remains.
            if (c_ACC.m_LevelData.hazardsRemaining == 0) {
                return true;
            }
        }

        // *** Actions ***

        if (type == 0) {
            // get an item

            //Only players can do this.
            if (n.asPlayer() == null) {
                return false;
            }

            // A player who already has items held on the body and is carrying another cannot take
            // more; the event is given the carried item's friendly name.
            if (n.asPlayer().heldItems.count() > 0 && n.asPlayer().carriedItem != null) {
                Auntie.triggerEvent("cantplace", false, n.asPlayer().carriedItem.source.friendlyName);
                return false;
            } else if (i.fireTimer != null) {
                return false;
            } else if ((n.asPlayer().p_Height() > 0) && (i != null && (i.source.height < 0))) {
                //Can't reach a low item while standing raised.
                return false;
            } else if (i.sitter() != null) {
                // don't take squatters' items
                return false;
            } else if (i.carrier != null) {
                // don't take carried objects
                return false;
            } else {
                //Drop.
                n.asPlayer().drop(i.cell, false, true);

                //If the item stores other items, take the last one instead.
                if (i.storedItems.count() > 0) {
                    // Stored items are taken last-in first-out and the container itself stays in
                    // place; with stored [A, B], B is picked up and A remains. Returning false
                    // marks this as a partial take.
                    Item toAdd = i.storedItems.last();
                    i.storedItems.removeLast();
                    GameObject.add(toAdd);
                    n.asPlayer().pickup(toAdd);

                    return false;
                } else if (parameters[0].compareTo("") == 0) {
                    //Pick up.
                    if (i.isInitialHazard) {
                        // Picking up an item flagged as an initial hazard pays out money before it
                        // leaves the world.
                        i.spawnMoney();
                    }

                    // The world object is removed and the player receives a fresh item built from
                    // the same source name, so the carried object is not `i` itself.
                    GameObject.remove(i);
                    n.asPlayer().pickup(new Item().init(i.source.name, 0, 0, 0, -1));
                } else {
                    //Pick up.
                    n.asPlayer().pickup(new Item().init(parameters[0], 0, 0, 0, -1));
                }

            }
        } else if (type == 1) {
            // change item

            //Change.
            i.setSource(DataItem.get(parameters[0].toLowerCase()));

            // After the source changes, the item's footprint may no longer fit. Unless it is
            // wall-only, the loop scans the block from (x-(w+1), y-(d+1)) to (x, y) and keeps the
            // last clear cell found. For a 2-wide, 1-deep item at (5,5), ix runs 2..5 and iy runs
            // 3..5.
            Cell newCell = null;
            if (!i.source.isWallOnly) {
                if (i.cell != null && !i.cell.room.isClear(i.cell.indexX, i.cell.indexY, i.width(), i.depth(), true, false, true, i)) {
                    for (int ix = i.cell.indexX - (i.width() + 1); ix <= i.cell.indexX; ix++) {
                        for (int iy = i.cell.indexY - (i.depth() + 1); iy <= i.cell.indexY; iy++) {
                            if (i.cell.room.isClear(ix, iy, i.width(), i.depth(), true, false, true, i)) {
                                newCell = i.cell.room.getCell(ix, iy);
                            }
                        }
                    }
                }
            }
            if (newCell != null) {
                // Only the screen position moves to the new cell; the item's `cell` field is not
                // reassigned here.
                i.position = new Vector2().init(newCell.screenX(), newCell.screenY());
            }
        } else if (type == 2) {
            //Destroy.
            if (i.destroyTimer == null) {
                // A timer that already exists means destruction is pending, so repeated destroy
                // actions neither restart it nor show the hearts effect twice.
                if (i.isHazard()) {
                    new Effect().init("hearts", i, 1, 0, false, 1);
                }
                i.destroyTimer = new EventTimer().init(i, 1, false);
            }
        } else if (type == 3) {
            // Drop
            //Only players can do this.
            if (n.asPlayer() == null) {
                return false;
            }

            if (n.asPlayer().carriedItem != null) {
                // The hearts effect plays only when the carried item has a nonzero hazard cost and
                // there is a target item to show it on.
                if (n.asPlayer().carriedItem.source.hazardCost != 0 && i != null) {
                    new Effect().init("hearts", i, 1, 0, false, 1);
                }
            }

            //Drop.
            n.asPlayer().drop(null, true, false);
        } else if (type == 5) {

            //Play a sound.
            float volume = 1;

            // Sounds caused by any character other than the selected one play at a quarter of full
            // volume.
            if (n != CharacterPlayer.getSelected(false)) {
                volume = 0.25f;
            }

            c_Media.m_Play(parameters[0], volume);
        } else if (type == 4) {
            //Hero sits on (or takes) an item
            //Only players can do this.
            if (n.asPlayer() == null) {
                return false;
            }

            if (i == null) {
                return false;
            }

            // Only sitMode 1 or 2 items exchange stored items; any other sitMode goes straight to
            // sitting.
            if (i.source.sitMode == 1 || i.source.sitMode == 2) {
                //Sit on.

                int itemOnItemOffset = 0;
                
                // A furniture-placeable carried item goes to the front of storage, so the last-in
                // first-out takes below reach older items before it.
                if (n.asPlayer().carriedItem != null && n.asPlayer().carriedItem.source.isFurniturePlaceable) {
                    i.storedItems.addFirst(n.asPlayer().carriedItem);
                    GameObject.remove(n.asPlayer().carriedItem);

                    // The carrier link and the player's carried slot are both cleared, so the item
                    // is owned only by the container's storage.
                    n.asPlayer().carriedItem.carrier = null;
                    n.asPlayer().carriedItem = null;
                    itemOnItemOffset = 1;
                }
                
                // The item just stored above went in first and is excluded by the offset, so
                // sitting with a placeable item does not pick that same item straight back up. Only
                // an item that was already stored is taken.
                if ( i.storedItems.count() > itemOnItemOffset ) {
                    //If the item stores other items, take the last one instead.
                    Item toAdd = i.storedItems.last();
                    i.storedItems.removeLast();
                    GameObject.add(toAdd);
                    n.asPlayer().pickup(toAdd);
                    
                    return false;
                }
                
                // If an item was just placed and there was nothing older to take, the action stops
                // here without sitting.
                if ( itemOnItemOffset == 1 )
                {
                    return false;
                }
            }
            // Reached for other sit modes, or for sitMode 1 or 2 when nothing was placed or taken.
            n.asPlayer().sit(i);
        } else if (type == 6) {
            //Make item.
            Cell cell = n.cell;
            // An item is made only in a cell that exists and has no item; an optional second
            // parameter is shown as a message to the player.
            if (cell != null) {
                if (cell.item == null) {
                    new Item().init(parameters[0], (int) cell.screenX(), (int) cell.screenY(), 0, -1);
                    if (parameters.length > 1) {
                        new AuntieMessage().init(n.asPlayer(), parameters[1], null, 0, 0, 0, 0, "", "", null);
                    }
                }
            }
        } else if (type == 7) {
            //Replace the item's effects with a '+'-separated list of effects.
            i.effects.clear();
            // "a+b" yields the names a and b, each looked up in the global effect list and
            // appended after the existing effects are cleared.
            String[] fxes = bb_std_lang.split(parameters[0].trim().toLowerCase(), "+");
            for (String eName : fxes) {
                i.effects.addLast(Effect.list.get(eName));
            }
            
        } else if (type == 8) {
            //Animate character
            n.p_SetAnimation2(parameters[0], true, false, false);
            
        } else if (type == 9) {
            // error only shows the first parameter as a message, and it always returns false even
            // when the character is null.
            if (n != null) {
                new AuntieMessage().init(n.asPlayer(), parameters[0], null, 0, 0, 0, 0, "", "", null);
            }
            return false;
        } else if (type == 10) {
            //Store the carried item inside the item.

            //Only players can do this.
            if (n.asPlayer() == null) {
                return false;
            }

            // Store appends to the end of storage, so a later get or sit on the same item takes
            // this one back first.
            if (n.asPlayer().carriedItem != null) {
                if (n.asPlayer().carriedItem != null && n.asPlayer().carriedItem.isHazard()) {
                    if (i != null) {
                        new Effect().init("hearts", i, 1, 0, false, 1);
                    }
                }

                //Drop.
                i.storedItems.addLast(n.asPlayer().carriedItem);
                // The item leaves the world before its links are cleared; both the carrier and the
                // carried slot are reset, so no one still points to it as carried.
                GameObject.remove(n.asPlayer().carriedItem);

                n.asPlayer().carriedItem.carrier = null;
                n.asPlayer().carriedItem = null;
            }
        } else if (type == 11) {
            //Hold an item on hero's body.
            //Only players can do this.
            if (n.asPlayer() == null) {
                return false;
            }

            // Any item already being carried moves onto the player's body list first, freeing the
            // hands for the pickup below.
            if (n.asPlayer().carriedItem != null) {
                //Drop.
                n.asPlayer().heldItems.addLast(n.asPlayer().carriedItem);
                GameObject.remove(n.asPlayer().carriedItem);

                n.asPlayer().carriedItem.carrier = null;
                n.asPlayer().carriedItem = null;
            }

            //Pick up.
            if (parameters[0].compareTo("") == 0) {
                (i).destroy();
                // With no parameter, the target is destroyed and a copy with its source name is
                // carried; otherwise a new item named by the parameter is carried and `i` is left
                // alone.
                n.asPlayer().pickup(new Item().init(i.source.name, 0, 0, 0, -1));
            } else {
                n.asPlayer().pickup(new Item().init(parameters[0], 0, 0, 0, -1));
            }

        } else if (type == 12) {
            // adjust dosh

            c_ACC.m_Dollars(c_ACC.m_Dollars2() + Integer.parseInt(parameters[0].trim()), true);

            // The parameter is a signed amount, so "money:-5" takes away 5 dollars. The pickup
            // effect shows only for gains, and a non-numeric amount makes `Integer.parseInt` throw
            // `NumberFormatException`.
            if (Integer.parseInt(parameters[0].trim()) > 0) {
                if (i != null) {
                    new Effect().init("pickup", i, 1, 0, false, 1);
                }
            }
        } else if (type == 16) {
            //Adjust happiness

            if (n.asPlayer() == null) {
                // Non-players are ignored, but the action still counts as done.
                return true;
            }

            //Don't count the same item twice in a row.
            if (i != null && n.asPlayer().lastHappinessItem == i) {
                // The same item can't change happiness twice in a row; a different item, or a null
                // item, resets this memory.
                return true;
            }
            n.asPlayer().lastHappinessItem = i;
            
            n.asPlayer().setHappiness(n.asPlayer().happiness() + Integer.parseInt(parameters[0].trim()), true);
        } else if (type == 13) {
            //Spawn a new character
            if (parameters.length == 3) {
                // The action needs exactly three parameters (character name, x, y); with any other
                // count nothing spawns.
                Character.m_NewCharacter(parameters[0], Integer.parseInt(parameters[1].trim()), Integer.parseInt(parameters[2].trim()));
            }
        } else if (type == 14) {
            //Move the character.

            for (GameObject obj2 : GameObject.gameObjectsArray) {
                // Every character whose source name matches, not just the first, is sent to (x, y)
                // together with whatever object lies under that point. A fourth parameter of any
                // value also pins forceX and forceY to that point.
                if (obj2.asCharacter() != null && obj2.asCharacter().m_Source.name.toLowerCase().compareTo(parameters[0].toLowerCase()) == 0) {
                    obj2.asCharacter().receiveCommand(Integer.parseInt(parameters[1].trim()), Integer.parseInt(parameters[2].trim()), bb_std_lang.as(Item.class,GameObject.findObjectUnderCoordinate(Integer.parseInt(parameters[1].trim()), Integer.parseInt(parameters[2].trim()), true)), false, true);

                    if (parameters.length > 3) {
                        obj2.asCharacter().forceX = Integer.parseInt(parameters[1].trim());
                        obj2.asCharacter().forceY = Integer.parseInt(parameters[2].trim());
                    }
                }
            }
        } else if (type == 20) {
            //Move the character and then destroy them - they have reached the place where we want them to fade out.

            //Move the character.
            for (GameObject obj2 : GameObject.gameObjectsArray) {
                if (obj2.asCharacter() != null && obj2.asCharacter().m_Source.name.toLowerCase().compareTo(parameters[0].toLowerCase()) == 0) {
                    obj2.asCharacter().receiveCommand(Integer.parseInt(parameters[1].trim()), Integer.parseInt(parameters[2].trim()), bb_std_lang.as(Item.class,GameObject.findObjectUnderCoordinate(Integer.parseInt(parameters[1].trim()), Integer.parseInt(parameters[2].trim()), true)), false, true);
                    // Zero hit points together with the moving-to-destroy flag mark the character
                    // for removal once it arrives.
                    obj2.asCharacter().m_IsMovingToDestroy = true;
                    obj2.asCharacter().m_HitPoints = 0;
                }
            }
        } else if (type == 15) {
            //Face a particular way.

            for (GameObject obj2 : GameObject.gameObjectsArray) {
                if (obj2.asCharacter() != null && obj2.asCharacter().m_Source.name.toLowerCase().compareTo(parameters[0].toLowerCase()) == 0) {

                    //Cancel walking.
                    obj2.asCharacter().p_Path(null);
                    // The second parameter sets the horizontal scale, and a third parameter equal
                    // to exactly "1" turns the character to face backwards; clearing the path
                    // first stops any walk in progress.
                    obj2.asCharacter().p_XScale2(Integer.parseInt(parameters[1].trim()));
                    obj2.asCharacter().m_FacingBackwards = parameters[2].compareTo("1") == 0;
                }
            }
        } else if (type == 17) {
            //Make dad swear.

            if ((CharacterPlayer.dad != null)) {
                // Only the current time in milliseconds is recorded; nothing happens if there is
                // no dad character.
                CharacterPlayer.dad.swearTime = AppModule.g_Millisecs();
            }
        } else if (type == 18) {
            //Get shocked.
            if (n.asZombie() != null) {
                // Zombies only remember the shocking item, while other characters teeter on it at
                // once.
                n.asZombie().shockItem = i;
            } else {
                n.teeter(i, true);
            }
        } else if (type == 19) {
            //Clean the slime off the player.
            if (n.asPlayer() == null) {
                return false;
            }
            // Non-players make the action return false; players just have the slime flag cleared.
            n.asPlayer().m_IsSlimed = false;

        } else if (type == 21) {
            //Make the item catch fire.
            if (i == null) {
                return false;
            }
            // A missing item returns false; otherwise any running fire timer is replaced by a new
            // one.
            i.fireTimer = new EventTimer().init(i, 2, true);
        } else if (type == 23) {
            // Only the selected player's actions raise script events; the event name is
            // lower-cased.
            if (n == CharacterPlayer.getSelected(false)) {
                Auntie.triggerEvent(parameters[0].toLowerCase(), true, "");
            }
        } else if (type == 24) {
            // The first parameter is the item name, followed by x, y, and a fourth value passed as
            // the last argument of `Item.init`, so four parameters are needed.
            new Item().init(parameters[0].toLowerCase(), bb_functions2.g_ParseInt(parameters[1]), bb_functions2.g_ParseInt(parameters[2]), 0, bb_functions2.g_ParseInt(parameters[3]));
        } else if (type == 25) {
            // Items with no animation are left unchanged; otherwise the named animation is set and
            // its timer restarts.
            if (i.animation != null) {
                i.animation.setAnimation(parameters[0], 0, 0);
                i.animation.m_timer.start();
            }
        } else if (type == 26) {
            //Damage the item.
            i.damageCounter++;
        } else if (type == 27) {
            //Make the character fall, schedule its removal and show an explosion effect.
            n.fall(i, false, true);
            // A kill timer is set on the character, so removal follows after it falls.
            n.m_KillTimer = new EventTimer().init(n, 2, false);
            new Effect().init("explosion", n, 1, 0, false, 1);
        } else if (type == 28) {
            // One life is always added whatever the parameter says; the parameter only decides
            // whether the healing effect plays, and it must still parse as an integer.
            n.p_Lives2(n.p_Lives() + 1 );
            //Show a healing effect
            if (Integer.parseInt(parameters[0].trim()) > 0) {
                new Effect().init("healing", n, 1, 0, false, 1);
            }
        } else if (type == 29) {
            // Notes are suppressed in apocalypse mode.
            if (DataLevel.apocalypseMode) {
                return false;
            }
            String title = "";
            String body = "";

            if (parameters.length>0)
            {
                // Semicolons in the script become commas in the shown title and body.
                title = bb_std_lang.replace(parameters[0],";",",");
            }

            if (parameters.length>1)
            {
                body = bb_std_lang.replace(parameters[1],";",",");
            }

            c_ACC.m_CurrentPopup = new PopUpNote().initPopUpNote(title, body);

            // Displaying a note replaces any popup stored as the current one.
            return true;
            
        } else if ( type == 30 ){
            // The second parameter is trimmed and lower-cased before it is passed as the button
            // argument, so this type needs two parameters.
            new AuntieMessage().init(n.asPlayer(), parameters[0], null, 0, 0, 0, 0, parameters[1].trim().toLowerCase(), "", null);
        }

        return true;
    }

    /**
     * Returns an empty list for blank or all-space text, and throws `MageException` on the first
     * unknown command word.
     */
    public static ActionList parse(String txt) {
        ActionList res = new ActionList().initList();

        if (txt.trim().compareTo("") != 0) {
            String[] components = bb_std_lang.split(txt, "|");

            for (String cmp : components) {
                Action action = new Action().create();
                // if exists condition, set it
                if (cmp.startsWith("(")) {
                    // With "(damage 3)destroy" the condition text is "damage 3", split on spaces
                    // into the word and a single parameter; any later words are dropped.
                    int closeIndex = cmp.indexOf(")");
                    String condition = bb_std_lang.slice(cmp, 1, closeIndex);
                    String[] parts = bb_std_lang.split(condition, " ");

                    String conditionWord = parts[0].toLowerCase();

                    if (conditionWord.compareTo("is") == 0) {
                        action.condition = 1;
                    } else if (conditionWord.compareTo("isnot") == 0) {
                        action.condition = 2;
                    } else if (conditionWord.compareTo("hasitem") == 0) {
                        action.condition = 3;
                    } else if (conditionWord.compareTo("onfire") == 0) {
                        action.condition = 4;
                    } else if (conditionWord.compareTo("damage") == 0) {
                        action.condition = 5;
                    } else if (conditionWord.compareTo("remaininghazards") == 0) {
                        action.condition = 6;
                    }

                    if (parts.length > 1) {
                        action.conditionParameters = parts[1];
                    }
                    // Everything after the first ')' is treated as the command part.
                    cmp = bb_std_lang.slice(cmp, closeIndex + 1);

                }

                // "move:dad/100/200" gives the command "move" and parameters ["dad", "100",
                // "200"]. A ':' beyond the first is not kept, and without ':' the default
                // one-element array stays.
                String[] chunks = bb_std_lang.split(cmp, ":");

                if (chunks.length > 1) {
                    action.parameters = bb_std_lang.split(chunks[1], "/");
                }

                // Only the command word is lower-cased; parameters keep their case unless a branch
                // of `execute` lower-cases them.
                String chunk = chunks[0].toLowerCase();

                if (chunk.compareTo("get") == 0) {
                    action.type = 0;
                } else if (chunk.compareTo("change") == 0) {
                    action.type = 1;
                } else if (chunk.compareTo("destroy") == 0) {
                    action.type = 2;
                } else if (chunk.compareTo("drop") == 0) {
                    action.type = 3;
                } else if (chunk.compareTo("sit") == 0) {
                    action.type = 4;
                } else if (chunk.compareTo("sound") == 0) {
                    action.type = 5;
                } else if (chunk.compareTo("make") == 0) {
                    action.type = 6;
                } else if (chunk.compareTo("fx") == 0) {
                    action.type = 7;
                } else if (chunk.compareTo("animate") == 0) {
                    action.type = 8;
                } else if (chunk.compareTo("error") == 0) {
                    action.type = 9;
                } else if (chunk.compareTo("store") == 0) {
                    action.type = 10;
                } else if (chunk.compareTo("hold") == 0) {
                    action.type = 11;
                } else if (chunk.compareTo("money") == 0) {
                    action.type = 12;
                } else if (chunk.compareTo("spawn") == 0) {
                    action.type = 13;
                } else if (chunk.compareTo("move") == 0) {
                    action.type = 14;
                } else if (chunk.compareTo("moveanddestroy") == 0) {
                    action.type = 20;
                } else if (chunk.compareTo("face") == 0) {
                    action.type = 15;
                } else if (chunk.compareTo("happiness") == 0) {
                    action.type = 16;
                } else if (chunk.compareTo("swear") == 0) {
                    action.type = 17;
                } else if (chunk.compareTo("shock") == 0) {
                    action.type = 18;
                } else if (chunk.compareTo("clean") == 0) {
                    action.type = 19;
                } else if (chunk.compareTo("lightonfire") == 0) {
                    action.type = 21;
                } else if (chunk.compareTo("event") == 0) {
                    action.type = 23;
                } else if (chunk.compareTo("spawner") == 0) {
                    action.type = 24;
                } else if (chunk.compareTo("itemanimation") == 0) {
                    action.type = 25;
                } else if (chunk.compareTo("damage") == 0) {
                    action.type = 26;
                } else if (chunk.compareTo("explode") == 0) {
                    action.type = 27;
                } else if (chunk.compareTo("lives") == 0) {
                    action.type = 28;
                }else if (chunk.compareTo("note") == 0) {
                    action.type = 29;
                }else if (chunk.compareTo("tutorialbutton") == 0) {
                    action.type = 30;
                } else {
                    // at least make coder aware of the mistype and what line
                    throw new MageException().create("Can't recognise script command:" + chunks[0]);
                }

                // Actions keep script order, so they run in the order they were written.
                res.addLast(action);
            }
        }
        return res;
    }

    /**
     * Each action is checked once. Change, hold, make, get and spawner actions must name a known
     * item, where hold and get may also be empty. Change targets have their images loaded ahead of
     * time, and spawn characters are queued for loading. The first bad name throws
     * `MageException`; otherwise the method always returns 0.
     */
    public static int sanityCheck(ActionList actions) {
        ActionEnumerator ntr = actions.objectEnumerator();
        while( ntr.hasNext() )
        {
            Action action = ntr.nextObject();
            if (action.type == 1) {
                if (!DataItem.contains(action.parameters[0])) {
                    throw new MageException().create("Cannot change into item: " + action.parameters[0]);
                } else {
                    DataItem sd = DataItem.get(action.parameters[0]);
                    // The images are loaded now, so the item can be drawn as soon as a change
                    // swaps its source.
                    sd.loadImages();
                }
            } else if (action.type == 11) {
                // An empty name is allowed, since hold and get then reuse the target item's own
                // source.
                if (action.parameters[0].compareTo("") != 0 && !DataItem.contains(action.parameters[0])) {
                    throw new MageException().create("Cannot hold item: " + action.parameters[0]);
                }
                // may be hold nothing
            } else if (action.type == 6) {
                if (!DataItem.contains(action.parameters[0])) {
                    throw new MageException().create("Cannot make item: " + action.parameters[0]);
                }
            } else if (action.type == 0) {
                if (action.parameters[0].compareTo("") != 0 && !DataItem.contains(action.parameters[0])) {
                    throw new MageException().create("Cannot get item: " + action.parameters[0]);
                }
            } else if (action.type == 13) {
                DataCharacter dc = DataCharacter.get(action.parameters[0]);
                if (dc != null) {
                    // The character data is queued for loading, so a later spawn does not have to
                    // wait for it.
                    c_ACC.m_QueueLoad.p_Push22(dc);
                } else {
                    throw new MageException().create("Cannot create character: " + action.parameters[0]);
                }
            } else if (action.type == 24) {
                if (!DataItem.contains(action.parameters[0])) {
                    throw new MageException().create("Cannot create spawner:" + action.parameters[0]);
                }
            }
        }

        return 0;
    }

}
