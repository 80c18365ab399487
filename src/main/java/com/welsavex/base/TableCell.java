/*
 * A spreadsheet cell that knows its index and row and fetches its format lazily from the shared
 * table by column. loadCell reads table.formats once and caches the result, including null,
 * because cellLoaded is set either way. Features may be set more than once; a second set logs a
 * warning and replaces the first.
 */
package com.welsavex.base;

public final class TableCell implements SheetCell, CellFeatureOwner {

    public static final Logger LOGGER = LoggerFactory.getLogger();
    public final int index;
    public final int row;
    public final int columnIndex;
    public final FormatTable table;
    public boolean cellLoaded;
    public FormatRecord cell;

    public CellFeatures features;

    public TableCell(final int index, final int row, final int columnIndex, final FormatTable table) {
        this.index = index;
        this.row = row;
        this.columnIndex = columnIndex;
        this.table = table;
        this.cellLoaded = false;
    }

    @Override
    public final CellFormat loadCell() {
        if (!this.cellLoaded) {
            // Indexed by columnIndex, so the table's formats list must have an entry at that
            // position or this call throws.
            this.cell = (FormatRecord) this.table.formats.get(this.columnIndex);
            this.cellLoaded = true;
        }
        return this.cell;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final void setFeatures(CellFeatures features) {
        if (this.features != null) {
            // Overwriting is allowed. The warning is the only trace left of the earlier features.
            LOGGER.warn("current cell features not null - overwriting");
        }
        this.features = features;
    }

    @Override
    public final CellFeatures getFeatures() {
        return this.features;
    }

    @Override
    public final String getName() {
        return "";
    }

    @Override
    public final int getRow() {
        return this.row;
    }

    @Override
    public final CellType getType() {
        throw null;
    }
}
