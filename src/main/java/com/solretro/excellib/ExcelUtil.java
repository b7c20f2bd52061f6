package com.solretro.excellib;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Writes .xls workbooks (BIFF, through jxl): initExcel creates the file with one sheet and its title
 * row, writeObjListToExcel appends the rows below it. Errors are logged and leave what was written.
 */
public class ExcelUtil {
    private static final String UTF8 = "UTF-8";

    private static WorkbookSettings settings() {
        WorkbookSettings settings = new WorkbookSettings();
        settings.setEncoding(UTF8);
        return settings;
    }

    /**
     * Creates (or replaces) the workbook with a single sheet whose first row holds the titles.
     */
    public static void initExcel(String fileName, String[] colName, String sheetName) {
        WritableWorkbook workbook = null;
        try {
            File file = new File(fileName);
            workbook = Workbook.createWorkbook(file, settings());
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            for (int col = 0; col < colName.length; col++) {
                sheet.addCell(new Label(col, 0, colName[col]));
            }
            workbook.write();
        } catch (IOException | WriteException e) {
            e.printStackTrace();
        } finally {
            close(workbook);
        }
    }

    /**
     * Appends one row per bean below the rows already in the first sheet.
     */
    public static <T extends ProjectBean> void writeObjListToExcel(List<T> objList, String fileName) {
        if (objList == null || objList.isEmpty()) {
            return;
        }
        WritableWorkbook workbook = null;
        try {
            File file = new File(fileName);
            Workbook existing = Workbook.getWorkbook(file, settings());
            workbook = Workbook.createWorkbook(file, existing, settings());
            existing.close();
            WritableSheet sheet = workbook.getSheet(0);
            int firstRow = sheet.getRows();
            for (int row = 0; row < objList.size(); row++) {
                String[] values = objList.get(row).getValues();
                for (int col = 0; col < values.length; col++) {
                    sheet.addCell(new Label(col, firstRow + row, values[col]));
                }
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
        }
    }

    private static void close(WritableWorkbook workbook) {
        if (workbook == null) {
            return;
        }
        try {
            workbook.close();
        } catch (IOException | WriteException e) {
            e.printStackTrace();
        }
    }
}
