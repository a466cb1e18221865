package androidx.databinding;

/**
 * Written as the data-binding generator writes it: DataBindingUtil loads this class by name and
 * asks it for the app's bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valtarel.me.DataBinderMapperImpl());
  }
}
