// Stand-in for LitePal's entry point: opens the app's SQLite database named in assets/litepal.xml.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.Table;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final List<String> sMapping = new ArrayList<>();

    /**
     * Called once from the Application's onCreate. Reads dbname, version and the mapped classes
     * from assets/litepal.xml; the database opens on first use.
     */
    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String name = "litepal";
        int version = 1;
        sMapping.clear();
        try (InputStream in = sContext.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String v = p.getAttributeValue(null, "value");
                if ("dbname".equals(p.getName()) && v != null) name = v;
                else if ("version".equals(p.getName()) && v != null) version = Integer.parseInt(v.trim());
                else if ("mapping".equals(p.getName())) sMapping.add(p.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            // No litepal.xml: the defaults stand and tables are made on first use.
        }
        if (!name.endsWith(".db")) name = name + ".db";
        sHelper = new SQLiteOpenHelper(sContext, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String cls : sMapping) {
                    try {
                        Table.of(Class.forName(cls)).create(db);
                    } catch (ClassNotFoundException e) {
                        // A listed class that is not built gets no table.
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Columns are added on first use of each class; rows are kept.
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return sHelper.getWritableDatabase();
    }

    /** The class names listed as mapping in litepal.xml. */
    public static List<String> getMappedClassNames() {
        return sMapping;
    }
}
