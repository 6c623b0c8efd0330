/*
 * Maps the Galleries table, whose primary key lives in column IDD so that the id field can hold
 * the server's gallery id.
 */
package elvirel.com.alfajer.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id ="IDD" , name = "Galleries")
public class Galleries extends Model {


    @Column
    public Integer id ;
    @Column
    public String name;
    @Column
    public String text;
    @Column
    public String cover  ;
    @Column
    public Integer views ;
    @Column
    public Integer indexx   ;

}
