/*
 * Runs the in-game shop pop-up. init gathers the items on offer, splits them into pages of button
 * grids, and each frame onRender lays the pages side by side, slides them toward the current page
 * and prints each price. The page index is the static currentPage, so it is shared by every shop
 * instance and survives reopening; init wraps it into the new page count. When the shop is opened
 * with a replaceItem, it lists only items of the same category and footprint, takes half the
 * replaced item's price off each price, and adds a sell button that refunds that half.
 * onButtonClick takes the cost from c_ACC's dollars and then places the bought item, puts it in
 * the player's hand, or swaps it in for the replaced one before closing.
 */
package com.GalriRen.safehouse;

class PopUpShop extends c_PopUp {
    // This pop up allows the user to select objects to purchase.
    
    Button buttonPrevious = null;
    /**
     * Each entry is one page: a list of buttons drawn as a grid. pageNames holds that page's
     * category name at the same index.
     */
    ButtonListStack itemButtons = new ButtonListStack().init();
    Button buttonNext = null;
    Button buttonSell = null;
    /**
     * This is the item being swapped out when the shop was opened on a held item, and it is null
     * for a normal purchase. When set, it turns on trade-in pricing and the sell button, and the
     * back button hands it back as the held item.
     */
    DataItem replaceItem = null;
    /**
     * The horizontal scroll of the page strip, eased each frame toward currentPage times the page
     * width.
     */
    float offsetPosition = 0;
    Button buttonBack = null;
    StringStack pageNames = new StringStack().init2();
    
    /**
     * Because this is static, it persists between shop openings, and init folds it back into
     * range.
     */
    static int currentPage = 0;

    /**
     * Picks the column count from screen height divided by width. For example, 768/1024 = 0.75
     * gives 4, 640/1024 = 0.625 gives 5, and 1080/1920 = 0.5625 gives 6. Each page is three rows
     * of this many cells.
     */
    public final int itemColumnCount() {
        float aspect = (float)c_ACC.m_ScreenHeight / (float)c_ACC.m_ScreenWidth;
        if (aspect > 0.7f) {
            return 4;
        } else if (aspect > 0.6f) {
            return 5;
        }
        return 6;
    }
    
    public final int shopPrice(DataItem item) {
        //Returns the dollar price of an item, accounting for selling currently held
        //item.
        int price = 0;
        
        if (item == null) {
            price = 0;
        } else {
            // The trade-in credit is half the replaced item's price. The subtraction runs in float
            // and the compound assignment truncates back to int, so 100 minus half of 45 is 77.5,
            // which becomes 77. The result goes negative when the replaced item costs more than
            // twice as much.
            price = item.shopPrice;
            if (this.replaceItem != null) {
                price -= (this.replaceItem.shopPrice * 0.5f);
            }
        }
        
        return price;
    }
    
    @Override
    public final int onRender() {
        // Arrow visibility is recomputed every frame because currentPage can change through
        // clicks, drags or the debug key.
        if (currentPage == 0) {
            this.buttonPrevious.close();
        } else {
            this.buttonPrevious.open();
        }

        if (currentPage == this.itemButtons.length() - 1) {
            this.buttonNext.close();
        } else {
            this.buttonNext.open();
        }
        
        // On hover, an item button shows its name. The sell button has no tag, so it shows the
        // replaced item's name instead.
        if (Button.hoveredButton != null && Button.hoveredButton.tag != null) {
            DataButton.drawText("text", "shopitem", bb_std_lang.as(DataItem.class, Button.hoveredButton.tag).friendlyName, 1.0f, 0);
        }
        if (Button.hoveredButton != null && Button.hoveredButton == this.buttonSell && this.replaceItem != null) {
            DataButton.drawText("text", "shopitem", "Sell " + this.replaceItem.friendlyName, 1.0f, 0);
        }
        
        DataButton.drawText("text", "shopdollars", "$" + c_ACC.m_DisplayDollars(), 1.0f, 0);
        
        super.onRender();
        
        float resolutionScale = 1.0f;
        if (DataConfiguration.halfResolutionMode)
        {
            resolutionScale = 0.5f;
        }
        
        float pageWidth = bb_functions2.g_NativeX * bb_functions2.g_CorrectedXScale();

        // The scroll moves a tenth of the remaining distance each frame. Going from page 0 to page
        // 1 with a width of 1000 scrolls to 100, then 190, then 271, and so on.
        this.offsetPosition += (currentPage * pageWidth - this.offsetPosition) * 0.1f;
        int pageIndex = 0;
        ListStackEnumerator pageEnum = this.itemButtons.objectEnumerator();
        while (pageEnum.hasNext()) {
            c_List3 page = pageEnum.nextObject();
            
            int a = 0;
            c_Enumerator3 enumerator = page.p_ObjectEnumerator();
            while (enumerator.p_HasNext()) {
                Button button = enumerator.p_NextObject();
                
                // Cell index a runs row by row: with 4 columns, the sixth button (a = 5) lands in
                // row 1, column 1.
                int y = a / itemColumnCount();
                int x = a % itemColumnCount();
                int spaceX = button.image.p_Width();
                int spaceY = button.image.p_Height();
                
                // On non 4:3 screens the item grid is centred horizontally
                int dX = bb_functions2.g_WidescreenXOffset();
                if (!bb_dataConfiguration.g_Is4x3) {
                    // The grid is centred in the corrected native width. This offset cancels the
                    // fixed 224 left margin added below, both scaled by resolutionScale.
                    dX = (int) (-224 * resolutionScale);
                    dX += (bb_functions2.g_NativeX * bb_functions2.g_CorrectedXScale() - (itemColumnCount() * button.image.p_Width())) * 0.5f;
                }

                // Pages sit one page width apart and are shifted left by the current scroll.
                float pageOffset = (pageIndex * pageWidth) - this.offsetPosition;
                button.overridePosition = true;
                button.position.x = (spaceX / 2 + 224 * resolutionScale) + spaceX * x + pageOffset + dX;
                button.position.y = spaceY / 2 + (200 * resolutionScale) + spaceY * y;
                
                a++;
                int price = 0;
                c_AngelFont font = c_ACC.m_FontNormal;
                // Unaffordable items show their price in red. The sell button shows its refund,
                // and any other untagged button shows 0.
                if (button.tag != null) { //<-- check if an item
                    DataItem item2 = bb_std_lang.as(DataItem.class, button.tag);
                    price = shopPrice(item2);
                    if (price > c_ACC.m_Dollars2()) {
                        font = c_ACC.m_FontRed;
                    }
                } else if (this.replaceItem != null && button == this.buttonSell) {
                    price = (int)(this.replaceItem.shopPrice * 0.5f);
                }

                
                float nativeScale = 2.0f;
                
                float res = 1.0f;
                if (DataConfiguration.halfResolutionMode)
                {
                    res = 0.5f;
                }
                
                bb_graphics.g_PushMatrix();
                bb_graphics.g_Scale(nativeScale, nativeScale);
                // Coordinates are divided by nativeScale because the matrix is scaled by it, so
                // the price lands at the intended screen point at double size.
                bb_functions2.g_DrawFont(font, "$" + String.valueOf(price), ((button.position.x + button.image.p_Width() / 2 - 32 * res)) / nativeScale, (button.position.y + button.image.p_Height() / 2 - 192 * res) / nativeScale, 2);
                bb_graphics.g_PopMatrix();
                
                bb_graphics.g_SetColor(255,255,255);
            }
            pageIndex++;
        }
        
        

        return 0;
    }
    
    @Override
    public final int onButtonClick(Button button) {
        // Selling credits half the replaced item's price, truncated to whole dollars, and starts
        // the close. Unlike back, it does not hand replaceItem back as the held item.
        if (button == this.buttonSell) {
            
            m_CloseTime = AppModule.g_Millisecs();
            if (this.replaceItem != null) {
                c_ACC.m_Dollars((int)(c_ACC.m_Dollars2() + this.replaceItem.shopPrice * 0.5f), true);
            }
            
        } else if (button == this.buttonBack) {
            
            // Backing out returns the replaced item to the player's hand (null for a normal shop)
            // and resets the page for the next opening.
            c_ACC.m_HeldItem = this.replaceItem;
            m_CloseTime = AppModule.g_Millisecs();
            currentPage = 0;
            
        } else if (button == this.buttonNext) {
            
            // Arrow paging wraps in both directions. With 3 pages, next from page 2 gives 0, and
            // previous from page 0 gives 3 + (-1) = 2.
            currentPage = (currentPage + 1) % this.itemButtons.length();
            
        } else if (button == this.buttonPrevious) {
            
            currentPage--;
            if (currentPage < 0) {
                currentPage = this.itemButtons.length() + currentPage;
            }

        } else {
            // Any other button is taken as an item button. Affordability is checked here directly
            // rather than through the disabled flag set in onUpdate.
            DataItem item = bb_std_lang.as(DataItem.class, button.tag);
            
            if (shopPrice(item) <= c_ACC.m_Dollars2()) {
                c_Media.m_Play("confirm", 1.0f);
                
                Analytics.GoogleAnalyticsEvent("Shop", "Bought", item.name, c_ACC.m_LevelData.id);

                // For a swap, the net price after trade-in is paid and the new item becomes the
                // held item in place of the old one.
                if (this.replaceItem != null) {

                    c_ACC.m_Dollars(c_ACC.m_Dollars2() - shopPrice(item), true);
                    c_ACC.m_HeldItem = item;
                    p_Close();
                    
                } else {

                    // The dad character is selected when nobody is, so that a fixed item has a
                    // position to be created at.
                    if (CharacterPlayer.getSelected(false) == null) {
                        CharacterPlayer.select(CharacterPlayer.dad);
                    }
                    boolean hasBeenPlaced = false;
                    // Items that are neither moveable nor wall-only are created straight away at
                    // the selected character's position and focused. Any other item goes into the
                    // player's hand at the current scroll position, flagged as coming from the
                    // shop.
                    if (!item.isMoveable && !item.isWallOnly && CharacterPlayer.getSelected(false) != null) {
                        Item newItem = new Item().init(item.name, (int)CharacterPlayer.getSelected(false).position.x, (int)CharacterPlayer.getSelected(false).position.y, 0, -1);
                        new Effect().init("pointer", newItem, 1, 0.0f, false, 1.0f);
                        hasBeenPlaced = true;
                        newItem.focus();
                        
                    } 

                    if (!hasBeenPlaced) {
                        c_ACC.m_HeldItem = item;
                        c_ACC.m_HeldItemX = (int)c_ACC.m_ScrollX();
                        c_ACC.m_HeldItemY = (int)c_ACC.m_ScrollY();
                        c_ACC.m_HeldItemFromShop = true;
                    }

                    // The charge comes after placement, and the affordability check above means
                    // the balance covers it.
                    c_ACC.m_Dollars(c_ACC.m_Dollars2() - shopPrice(item), true);
                    
                    // Furnishings are also added to the level's bought-furniture list and count.
                    if (item.isFurnishing) {
                        DataLevel.appendItem(c_ACC.m_LevelData.iconFurnitureBought, item);
                        c_ACC.m_LevelData.boughtFurniture++;
                    }

                    p_Close();

                }
            }
        }
        
        return 0;
    }
    
    @Override
    public final int onUpdate() {
        
        // mouseState 4 marks a drag. Only its first frame turns a page, so a drag turns one page;
        // the state stays 4, whose release is no click. Dragging left goes to the next page.
        if (bb_functions2.g_MouseState == 4 && bb_functions2.g_LastMouseState != 4 && !Auntie.hasMessage()) {
            // Direction is judged by comparing the last mouse x with where the press started.
            // Unlike the arrows, a drag stops at the first and last page instead of wrapping.
            if (bb_functions2.g_LastMouseX < bb_functions2.g_MouseDownX) {
                currentPage++;
                if (currentPage > this.itemButtons.length() - 1) {
                    currentPage = this.itemButtons.length() - 1;
                }
            } else {
                currentPage--;
                if (currentPage < 0) {
                    currentPage = 0;
                }
            }
        }
        
        // The space debug key advances one page, wrapping at the end.
        if (bb_functions2.g_DebugKeyHit((int)' ') != 0) {
            currentPage = (currentPage + 1) % this.itemButtons.length();
        }
        
        // Every button on every page is reopened each frame, and any the player cannot afford is
        // disabled. The sell button has no tag, so shopPrice returns 0 for it and it stays enabled
        // unless dollars are negative.
        for (int a = 0; a <= this.itemButtons.length() - 1; a++) {
            c_Enumerator3 enumerator = this.itemButtons.get(a).p_ObjectEnumerator();
            while (enumerator.p_HasNext()) {
                Button button = enumerator.p_NextObject();
                button.open();
                button.disabled = shopPrice(bb_std_lang.as(DataItem.class, button.tag)) > c_ACC.m_Dollars2();
                    
            }
        }
        
        super.onUpdate();
        
        if (this.m_CloseTime > 0) {
            
        }
                    

        return 0;
    }
    
    /**
     * replaceItem is stored before anything else because the filtering, pricing and sell-button
     * code below all read it.
     */
    public final PopUpShop init(DataItem replaceItem) {
        super.m_PopUp_new();
        this.replaceItem = replaceItem;
        m_StartTime = AppModule.g_Millisecs();
        
        DataItemStack shopArray = DataItem.shopItemsArray;
        // Holding the space debug key while the shop opens lists every item instead of the shop
        // selection.
        if (bb_functions2.g_DebugKeyDown((int)' ') != 0) {
            shopArray = DataItem.itemsArray;
        }
        
        // Trade-in mode always draws from the full item list, so the debug choice above has no
        // effect here. It keeps only items that differ from the replaced one, have a positive
        // price, and share its shop category, width and depth.
        if (this.replaceItem != null) {
            DataItemStack outArray = new DataItemStack().m_Stack_new();
            
            DataItemEnumerator enumerator = DataItem.itemsArray.objectEnumerator();
            while (enumerator.hasNext()) {
                DataItem item = enumerator.nextObject();
                if (item == this.replaceItem) {
                    continue;
                }
                if (item.shopPrice <= 0) {
                    continue;
                }
                if (item.shopCategory.compareTo(this.replaceItem.shopCategory) != 0) {
                    continue;
                }
                if (item.width != this.replaceItem.width || item.depth != this.replaceItem.depth) {
                    continue;
                }
                outArray.push(item);
            }
            shopArray = outArray;
            
            // A null entry becomes the sell button in the page loop below.
            shopArray.push(null);
        }
        
        DataItemListMap shopMap = new DataItemListMap().init();
        DataItemEnumerator itemEnum = shopArray.objectEnumerator();
        while (itemEnum.hasNext()) {
            DataItem item = itemEnum.nextObject();
            
            // Every item is filed under one and the same key, so there is a single category, and
            // pageNames repeats it for each page.
            if (!shopMap.contains("")) {
                shopMap.add("", new c_SortableList2().m_SortableList_new());
            }
            c_SortableList2 itemList = shopMap.get("");
            itemList.addLast(item);
        }
        
        if (DataConfiguration.halfResolutionMode)
        {
        }
        
        c_KeyEnumerator5 categoryEnum = shopMap.keys().p_ObjectEnumerator();
        while (categoryEnum.p_HasNext()) {
            String category = categoryEnum.p_NextObject();
            
            c_List3 page = new c_List3().init();
            this.itemButtons.push(page);
            this.pageNames.push(category);
            
            int a = 0;
            shopMap.get(category).sort(1);
            SortableDataItemEnumerator enumerator = shopMap.get(category).objectEnumerator();
            while (enumerator.hasNext()) {
                DataItem item = enumerator.nextObject();
                
                // A new page starts when a reaches columns times 3 minus 1, so each page holds one
                // item fewer than its grid. With 4 columns, items a = 0 to 10 fill a page and the
                // twelfth cell stays empty.
                if (a >= itemColumnCount() * 3 - 1) {
                    a = 0;
                    page = new c_List3().init();
                    this.itemButtons.push(page);
                    this.pageNames.push(category);
                }
                
                a = a % (itemColumnCount() * 3);
                
                Button button = new Button().init("shop", "item", this);
                // A null item gets no tag and becomes the sell button, showing the replaced item's
                // image with the sell overlay.
                if (item != null) {
                    item.loadImages();
                    button.subImage = item.image;
                    button.tag = item;

                    button.setHandle("item" + item.name);
                } else {
                    if (this.replaceItem != null) {
                        this.buttonSell = button;

                        button.subImage = this.replaceItem.image;
                        button.subImage2 = c_ACC.m_ImgSell;
                    }
                }
                
                page.addLast(button);

                a++;
            }
        }
        
        // This guarantees at least one page, so the modulo below and the paging code never divide
        // by zero.
        if (this.itemButtons.length() == 0) {
            this.itemButtons.push(new c_List3().init());
        }
        
        // currentPage may be out of range for this shop's page count. For example, a saved page 3
        // with 2 pages becomes 3 % 2 = 1.
        if (currentPage == -1) {
            currentPage = 0;
        }
        currentPage %= this.itemButtons.length();
        
        Button buttonShopTitle = new Button().init("text", "shoptitle", this);
        buttonShopTitle.open();
        
        this.buttonBack = new Button().init("shop", "back", this);
        this.buttonBack.open();
        this.buttonBack.pixelPerfect = false;
        this.buttonNext = new Button().init("shop", "next", this);
        this.buttonPrevious = new Button().init("shop", "previous", this);

        // The arrows open only when there is more than one page, and onRender then closes
        // whichever one sits at an end.
        if (this.itemButtons.length() > 1) {
            this.buttonNext.open();
            this.buttonPrevious.open();
        }
        
        return this;
    }
}
