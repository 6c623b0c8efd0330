/*
 * Maps the Images table: an image link tagged with the id and the name of the entity it belongs
 * to.
 */
package elvirel.com.alfajer.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_ID" , name = "Images")
public class Images extends Model {


    @Column
    public String link;
    @Column
    public Integer entity_id ;
    @Column
    public String entity_name ;

}
