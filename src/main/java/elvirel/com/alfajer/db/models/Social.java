/*
 * Maps the Social table, which holds one set of social network links per server id; PostsDao
 * stores a row only for an id that is not already present.
 */
package elvirel.com.alfajer.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_ID" , name = "Social")
public class Social extends Model {


    @Column
    public Integer id  ;
    @Column
    public String facebook  ;
    @Column
    public String google_plus  ;
    @Column
    public String twitter  ;
    @Column
    public String youtube  ;
    @Column
    public String instagram  ;

    @Column
    public String flickr  ;

    @Column
    public String whatsapp  ;

    @Column
    public String androidd  ;


}
