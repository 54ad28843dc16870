/*
 * One grid square of a room: its item, occupant, power cord, slime, roof item and zombie, plus
 * scratch fields filled by a path search. Screen coordinates come from the owning room using the
 * cell's indices. getSearchPath follows the searchParent links left by a search to build a route.
 * The wall checks decide whether an edge is closed.
 */
package com.GalriRen.safehouse;

class Cell {
    Room room = null;
    int indexX = 0;
    int indexY = 0;
    PowerCord powerCord = null;
    Item item = null;
    boolean isDead = false;
    Character occupant = null;
    CellList connections = new CellList().init();
    /**
     * Search scratch state: parent link, distances and direction, written by the path search.
     */
    boolean isSearched = true;
    Cell searchParent = null;
    float searchDistance = 0.0F;
    float searchRemainingDistance = 0.0F;
    int searchDirection = 0;
    Item roofItem = null;
    Item slime = null;
    CharacterZombie zombie = null;
    boolean isElectrical = false;

    public final float screenX() {
        return this.room.cellX(this.indexX, this.indexY);
    }

    public final float screenY() {
        return this.room.cellY(this.indexX, this.indexY);
    }

    /**
     * Each cell gets its own power cord, bound to the cell.
     */
    public final Cell init(Room r, int x, int y) {
        this.room = r;
        this.indexX = x;
        this.indexY = y;
        this.powerCord = new PowerCord().init(this);
        return this;
    }

    public final Cell init2() {
        return this;
    }

    /**
     * A dead cell always blocks. Otherwise the cell blocks only when its item blocks movement.
     */
    public final boolean isOccupied() {
        return this.isDead ? true : (this.item == null ? false : this.item.blocksMovement());
    }

    /**
     * Walks parent links back to the search start and prepends each point, so the route runs from
     * the start to this cell. Points sit 24 px above each cell's screen position. The walk ends
     * only at a cell with no parent.
     */
    public final PathList getSearchPath(boolean includePower) {
        Cell tile = this;
        PathList route = new PathList().init();

        do {
            route.addFirst(new Vector2().init(tile.screenX(), tile.screenY() - 24.0F));
            tile = tile.searchParent;
        } while (tile != null);

        return route;
    }

    public final boolean contains(float x, float y) {
        // Writes the room's shared coordX and coordY fields, then compares them with this cell's
        // indices.
        this.room.generateRelativeCoordinates(x, y, -1, -1, true);
        return this.room.coordX == this.indexX && this.room.coordY == this.indexY;
    }

    /**
     * Checks the edge toward indexX+1. It is a wall on the last column or in a one-wide room;
     * otherwise it is open if this cell has connections or a live neighbour exists there.
     */
    public final boolean leftWall() {
        boolean hasWall = true;
        if (this.room.getWidth() != 1 && this.indexX != this.room.getWidth() - 1) {
            if (this.connections.count() > 0) {
                hasWall = false;
            } else {
                Cell leftCell = this.room.getCell(this.indexX + 1, this.indexY);
                if (leftCell != null && !leftCell.isDead) {
                    hasWall = false;
                }
            }
        }

        return hasWall;
    }

    /**
     * Same rule along the depth axis, toward indexY+1.
     */
    public final boolean rightWall() {
        boolean hasWall = true;
        if (this.room.getDepth() != 1 && this.indexY != this.room.getDepth() - 1) {
            if (this.connections.count() > 0) {
                hasWall = false;
            } else {
                Cell nextCell = this.room.getCell(this.indexX, this.indexY + 1);
                if (nextCell != null && !nextCell.isDead) {
                    hasWall = false;
                }
            }
        }

        return hasWall;
    }

    public final boolean isHazard() {
        // An item decides the result when present; otherwise the power cord does.
        return this.item != null ? this.item.isHazard() : this.powerCord.isHazard();
    }
}
