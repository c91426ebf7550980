package androidx.databinding;

/** The mapper DataBindingUtil loads; hands every lookup on to the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.mcat.DataBinderMapperImpl());
    }
}
