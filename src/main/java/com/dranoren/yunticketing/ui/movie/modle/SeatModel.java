package com.dranoren.yunticketing.ui.movie.modle;

/**
 * One cell of the seat map: row and cell are its place, type its look (1 free, 2 sold, 3 no seat, 5/6 couple), originalType the type before selection.
 */
public class SeatModel {
    private int row;
    private int cell;
    private int type;
    private int originalType;
    private String rowContent;
    private String cellContent;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCell() {
        return cell;
    }

    public void setCell(int cell) {
        this.cell = cell;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    public String getRowContent() {
        return rowContent;
    }

    public void setRowContent(String rowContent) {
        this.rowContent = rowContent;
    }

    public String getCellContent() {
        return cellContent;
    }

    public void setCellContent(String cellContent) {
        this.cellContent = cellContent;
    }
}
