/*
 * Maps the Posts table. The id field holds the server post id, separate from the _ID primary key,
 * and updated_at is the stamp PostsDao compares to decide whether a stored post must be replaced.
 */
package elvirel.com.alfajer.db.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_ID" , name = "Posts")
public class Posts extends Model {


    @Column
    public Integer id  ;
    @Column
    public String image  ;
    @Column
    public String title  ;
    @Column
    public String info  ;
    @Column
    public String category  ;
    @Column
    public Integer created_at  ;
    @Column
    public Integer updated_at  ;
    @Column
    public String text  ;
    @Column
    public Integer category_id  ;
    @Column
    public Integer in_home ;


}
