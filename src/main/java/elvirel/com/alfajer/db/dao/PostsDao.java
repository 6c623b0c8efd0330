/*
 * Stores and queries the app's local copies of posts, galleries, album images and social links
 * through ActiveAndroid's Select and Delete builders and Model.save. The insert methods copy their
 * arguments onto a new model and save it. The AddEdit variants first probe by the id column, so a
 * known id is skipped; for posts, a known id is replaced when ubdated reports a change. The
 * newest-first queries order by the server id column, not by the local primary key.
 */
package elvirel.com.alfajer.db.dao;

import elvirel.com.alfajer.db.models.Album_Images;
import elvirel.com.alfajer.db.models.Galleries;
import elvirel.com.alfajer.db.models.Posts;
import elvirel.com.alfajer.db.models.Social;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class PostsDao {

    public Posts getById(long id) {
        return Posts.load(Posts.class, id);
    }
    /**
     * Saves without any duplicate check; the guarded path is AddEdit.
     */
    public void Add(Integer id  , String image , String title , String info , String category , Integer created_at
            , Integer updated_at , String text , Integer category_id ) {

        Posts posts = new Posts();
        posts.id = id ;
        posts.image = image;
        posts.title = title ;
        posts.info = info ;
        posts.category = category ;
        posts.created_at = created_at ;
        posts.updated_at = updated_at  ;
        posts.text = text;
        posts.category_id  =category_id ;
        // A freshly built Model has no row id yet, so save always inserts a new row with a new
        // _ID; two calls with the same id leave two rows.
        posts.save();
    }
    public void Add_galleries(Integer id  , String name , String text , String cover , Integer views , Integer index ) {

        Galleries galleries = new Galleries();
        galleries.id = id ;
        galleries.name = name;
        galleries.text = text ;
        galleries.cover = cover ;
        galleries.views = views ;
        galleries.indexx  = index  ;

        galleries.save();
    }
    /**
     * Album images carry no server id of their own and no existence check is made, so each call
     * appends a row tied only to its entity_id.
     */
    public void Add_Album_Images(String link , Integer entity_id ) {

        Album_Images galleries_images= new Album_Images();

       galleries_images.link = link ;
        galleries_images.entity_id = entity_id ;


        galleries_images.save();
    }
    public void Add_social(Integer id , String facebook , String google_plus, String twitter  , String youtube , String instagram
     ,String flickr, String whatsapp, String androidd
          ) {
        // Only the first record for an id is kept; later calls with that id are ignored even when
        // the links differ, unlike AddEdit for posts.
        if (!isExist_soical(id)) {

            Social s = new Social();
            s.id = id;
            s.facebook = facebook;
            s.google_plus = google_plus;
            s.twitter= twitter;
            s.youtube = youtube;
            s.instagram = instagram;
            s.flickr = flickr;
            s.whatsapp = whatsapp;
            s.androidd = androidd;

            s.save();
        }
    }


    public void AddEdit_galleries(Integer id  , String name , String text , String cover , Integer views , Integer index) {

        // Galleries are insert-only on this path: an existing id is left untouched, so changed
        // names or view counts are not written back.
        if (!isExist_galleries(id)) {
            Add_galleries(id,name,text,cover, views,index
                   );
        }
    }


    public List<Galleries> getAll_galleries() {
        // Returns at most the 10 highest-id galleries; there is no offset, so this is always the
        // same first slice.
        List<Galleries> resourceList = new Select()
                .from(Galleries.class)
                .orderBy("id DESC")
                .limit(10)
                .execute();
        return resourceList;
    }

    /**
     * Inserts a new id; for a known id, replaces the row only when its stored updated_at differs.
     */
    public void AddEdit(Integer id  , String image , String title , String info , String category , Integer created_at
            , Integer updated_at , String text , Integer category_id) {

        // Example: a stored post id 5 with updated_at 100. Calling with 100 does nothing, and
        // calling with 120 deletes it and re-adds it with the new fields.
        if (!isExist(id)) {
            Add(id, image,title, info, category, created_at
                    , updated_at, text, category_id);
        }
        // existing post whose updated_at differs: replace it
        else if (ubdated(id, updated_at) ) {
            // SQLite column names are case-insensitive, so Id matches the server id column, not
            // the _ID key; every row with that id is removed before the fresh insert.
            new Delete().from(Posts.class).where("Id = ?", id).execute();
            Add(id, image,title, info, category, created_at
                    , updated_at, text, category_id);
        }
    }


    public List<Posts> getAll(Integer limit) {
        // limit goes straight into the LIMIT clause; results come newest id first.
        List<Posts> resourceList = new Select()
                .from(Posts.class)
                .orderBy("id DESC")
                .limit(limit)
                .execute();
        return resourceList;
    }



    public List<Album_Images> getAlbum_images(int entity_id) {
        // Returns every stored image row for one entity_id, with no limit.
        List<Album_Images> resourceList = new Select()
                .from(Album_Images.class)
                .where("entity_id = ?", entity_id)
                .orderBy("entity_id DESC")
                .execute();
        return resourceList;
    }

    public List<Posts> getCentralNews(Integer limit) {
        // Same as getSectionNews with category_id fixed to 1.
        List<Posts> resourceList = new Select()
                .from(Posts.class)
                .where("category_id = ?", 1)
                .orderBy("id DESC")
                .limit(limit)
                .execute();

        return resourceList;
    }





    public List<Posts> getSectionNews(Integer category_id , Integer limit ) {
        List<Posts> resourceList = new Select()
                .from(Posts.class)
                .where("category_id = ?", category_id)
                .orderBy("id DESC")
                .limit( limit)
                .execute();
        return resourceList;
    }



    public List<Posts> getAlls( Integer updated_at) {
        // The comparison is strict, so a post stamped exactly at the cutoff is left out; no order
        // or limit is applied.
        List<Posts> resourceList = new Select()
                .from(Posts.class).where("updated_at > ?", updated_at)
                .execute();
        return resourceList;
    }
    public Boolean isExist(Integer id) {
        // Fetches every matching row only to test the count; the result is true when at least one
        // stored post has this server id.
        List<Posts> resourceList = new Select()
                .from(Posts.class).where("id = ?", id)
                .execute();
        return ((resourceList.size() > 0) ? true : false);
    }

    public Boolean isExist_galleries(Integer id) {
        List<Galleries> resourceList = new Select()
                .from(Galleries.class).where("id = ?", id)
                .execute();
        return ((resourceList.size() > 0) ? true : false);
    }

    public Boolean isExist_soical(Integer id) {
        // The local list named Social hides the class name for the rest of the method, so
        // Social.size() is the list's size.
        List<Social> Social = new Select()
                .from(Social.class).where("id = ?", id)
                .execute();
        return ((Social.size() > 0) ? true : false);
    }



    /**
     * Does no database access: it returns true for any positive value and false for zero or
     * negative ones; a null argument throws NullPointerException on unboxing.
     */
    public Boolean isUpdated(Integer updated_at) {
        return  (updated_at > 0 ?   true :  false   ) ;
    }


    public List<Posts> getHomePosts(Integer in_home) {
        // Unordered and unbounded, unlike the other post lists.
        List<Posts> resourceList = new Select()
                .from(Posts.class)
                .where("in_home=?", in_home)
                .execute();
        return resourceList;
    }

    // true when the stored post with this id has another updated_at value
    public Boolean ubdated(Integer id, Integer updated_at) {

        // Zero matching rows yields true. Example: a post id 7 that is not stored at all also
        // gives true; AddEdit never reaches that case because it checks isExist first.
        List<Posts> resourceList = new Select()
                .from(Posts.class).where("id = ? AND updated_at = ?", id, updated_at)
                .execute();
        // Inverted: true means the post with this id does not have this updated_at.
        return ((resourceList.size() > 0) ? false : true);
    }

}
