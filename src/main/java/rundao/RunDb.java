package rundao;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Schema;

import java.io.File;

/**
 * Runs the generator schemas of this folder: writes the entity classes (package
 * com.normevik.greendaolib.bean) and their DAOs (com.normevik.greendaolib.dao) under the folder
 * given as the first argument (default target/rundao).
 */
public class RunDb {

    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.normevik.greendaolib.bean");
        schema.setDefaultJavaPackageDao("com.normevik.greendaolib.dao");
        MyNaviInfoRunDb.init(schema);
        MyDataCenterRunDb.init(schema);
        MySportDataRunDb.init(schema);
        File out = new File(args.length > 0 ? args[0] : "target/rundao");
        out.mkdirs();
        new DaoGenerator().generateAll(schema, out.getPath());
    }
}
