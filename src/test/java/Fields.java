import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds a panel's input components, in the order they were added, as the host would see them.
 */
class Fields {

    static <T extends Component> List<T> find( Container c, Class<T> type ){
        List<T> found = new ArrayList<T>();
        for( Component child : c.getComponents() ){
            if( type.isInstance(child) ) found.add(type.cast(child));
            if( child instanceof Container ) found.addAll(find((Container)child, type));
        }
        return found;
    }

}
