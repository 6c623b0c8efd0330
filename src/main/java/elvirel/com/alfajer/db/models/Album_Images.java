/*
 * Maps the Album_Images table: one row per image link, tied to its gallery through entity_id, with
 * _ID as the primary key.
 */
package elvirel.com.alfajer.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_ID" , name = "Album_Images")
public class Album_Images extends Model {


    @Column
    public String link;
    @Column
    public Integer entity_id ;




}
