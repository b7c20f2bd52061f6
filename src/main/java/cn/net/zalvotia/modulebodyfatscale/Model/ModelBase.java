package cn.net.zalvotia.modulebodyfatscale.Model;

/**
 * Base of the models: they report to baseModel.
 */
public class ModelBase {
    protected BaseModel baseModel;

    public ModelBase(BaseModel baseModel) {
        this.baseModel = baseModel;
    }
}
